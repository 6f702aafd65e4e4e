/*
 * Static entry points that swap the recorder on the SharjahManager singleton and register a new
 * SharjahModule as "sharjahAnalysis", printing rather than throwing a DuplicateModuleException.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.base.BaseModuleFacade;

public class SharjahRegistrar {

    public static void setRecorder(SharjahRecorder recorder){
        SharjahManager.getInstance().setRecorder(recorder);
    }

    public static void register() {
        try {
            BaseModuleFacade.addModule("sharjahAnalysis", new SharjahModule());
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }
}
