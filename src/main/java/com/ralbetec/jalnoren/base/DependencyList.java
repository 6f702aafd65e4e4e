/*
 * Holds the names of components that a feature still needs and turns them into a Chinese message.
 * A null or empty array gives an all-registered notice; otherwise the message prompts to register
 * the names listed by Arrays.toString.
 */
package com.ralbetec.jalnoren.base;

import java.util.Arrays;

public class DependencyList {
    String[] dependencies;

    public String[] getDependencies() {
        return dependencies;
    }

    public DependencyList(String[] dependencies) {
        this.dependencies = dependencies;
    }

    public String getDependencyMessage() {
        if (this.dependencies == null || this.dependencies.length == 0) {
            return "所有依赖组件已注册";
        }

        return "使用完整功能还需注册以下组件：" + Arrays.toString(this.dependencies);
    }
}
