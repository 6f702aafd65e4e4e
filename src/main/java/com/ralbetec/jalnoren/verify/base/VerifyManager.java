/*
 * Keeps a registry of IVerifyForm implementations keyed by module name, plus one shared current
 * form. injectionCore registers a module with BaseModuleFacade, stores its implementation and
 * makes it current. createBuilder, createForm and verify then select the current form by key. An
 * unknown key gets a new IVerifyForm.Default, so forms must be injected before they are selected.
 */
package com.ralbetec.jalnoren.verify.base;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 用户访问 BBVerify SDK 的入口
 *
 */
public class VerifyManager {

    private static volatile VerifyManager instance = null;

    private static final String IN_FIX = "_";

    /**
     * 支持的验证类型
     */
    private static final Map<String, IVerifyForm> SUPPORT_CORE = new ConcurrentHashMap<>();

    /**
     * Shared by all callers: whichever of injectionCore, createBuilder, createForm or verify ran
     * last decides its value.
     */
    private static IVerifyForm currentCore;

    public static IVerify.Builder createBuilder(@VerifyConstants.VerifyLibrary String verifyLib) {
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        // The returned builder only gets the library key; the chosen form is left in currentCore.
        return new IVerify.Builder().setVerifyLib(verifyLib);
    }

    public static IVerifyForm createForm(@VerifyConstants.VerifyLibrary String verifyLib) {
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        return currentCore;
    }


    public static VerifyManager get() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注入一个实现方案,用来验证用户
     * 注意：1、在App初始化时就应该注入。
     * 2、务必保证注入的方案和调用的方案是一致的。
     *
     * @param core
     */
    public static void injectionCore(BBModule<IVerifyForm> core) {
        try {
            // The facade key is "SDK_VerifyFormManager_" plus the module name; if that key is
            // taken, the exception skips the next two lines, so the form is neither stored nor
            // made current.
            BaseModuleFacade.addModule("SDK_VerifyFormManager" + IN_FIX + core.getModuleName(), core);
            SUPPORT_CORE.put(core.getModuleName(), core.getIModuleImpl());
            currentCore = core.getIModuleImpl();
        } catch (DuplicateModuleException e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * @deprecated 改用方法链式调用的风格{@link IVerify.Builder}
     */
    @Deprecated
    public static IVerify.Builder verify(@VerifyConstants.VerifyLibrary String verifyLib) {
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        return new IVerify.Builder().setVerifyLib(verifyLib);
    }

    /**
     * 获取当前使用的验证核心
     *
     */
    @Deprecated
    public IVerifyForm getCurrentCore() {
        // Returns a fresh Default when nothing has been selected or injected yet, so the result is
        // never null.
        return currentCore == null ? new IVerifyForm.Default() : currentCore;
    }

}
