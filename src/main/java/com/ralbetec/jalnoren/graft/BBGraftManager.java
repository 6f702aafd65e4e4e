package com.ralbetec.jalnoren.graft;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.graft.constants.GraftTypes;
import com.ralbetec.jalnoren.graft.core.GraftTypeStore;
import com.ralbetec.jalnoren.graft.template.TemplateInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Grafting runs a learning module (one of GraftTypes) in its own ":graft" process. It is on
 * when a graft type is chosen (GraftTypeStore).
 */
public class BBGraftManager {
    private static final BBGraftManager INSTANCE = new BBGraftManager();
    private static final List<String> TYPES = Arrays.asList(GraftTypes.HQY_TYPE, GraftTypes.MATH_TYPE,
            GraftTypes.ABC_TYPE, GraftTypes.JIGSAW_TYPE, GraftTypes.PRINCESS_TYPE);

    public static BBGraftManager getInstance() {
        return INSTANCE;
    }

    public boolean enable() {
        return isGraftType(GraftTypeStore.getType());
    }

    public static boolean isAvailableProcess() {
        return BaseHelper.isMainProcess() || getInstance().isGraftProcess(null);
    }

    public boolean isGraftType(String type) {
        return !TextUtils.isEmpty(type) && TYPES.contains(type);
    }

    /**
     * processName null asks about this process.
     */
    public boolean isGraftProcess(String processName) {
        String name = processName == null ? BaseHelper.getProcessName() : processName;
        return name != null && name.endsWith(":graft");
    }

    /**
     * The template of the grafted module; this host loads none.
     */
    public TemplateInfo getTemplateInfo() {
        return null;
    }
}
