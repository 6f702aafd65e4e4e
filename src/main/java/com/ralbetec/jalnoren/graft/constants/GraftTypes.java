/*
 * Annotation kept only in source that holds the string names of the portable module types; the
 * compiler drops the annotation, but its constants stay usable.
 */
package com.ralbetec.jalnoren.graft.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//可移植的模块类型名称配置配置

@Retention(RetentionPolicy.SOURCE)
public @interface GraftTypes {
    String HQY_TYPE = "GRAFT_HQY";
    /**
     * 数学学习类型
     */
    String MATH_TYPE = "GRAFT_MATH";
    /**
     * ABC学习类型
     */
    String ABC_TYPE = "GRAFT_ABC";
    /**
     * 拼图学习类型
     */
    String JIGSAW_TYPE = "GRAFT_JIGSAW";
    /**
     * 公主学习类型
     */
    String PRINCESS_TYPE = "GRAFT_PRINCESS";
}
