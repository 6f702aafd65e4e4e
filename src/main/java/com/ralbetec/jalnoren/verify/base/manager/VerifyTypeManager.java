/*
 * Keeps, per library name, the verify types injected for it and answers lookups by type number or
 * for the first supported type. Types are appended to a per-library list in call order, and
 * lookups scan it from the front, so when two entries match, the one injected first wins. A lookup
 * that finds nothing, whether for an unknown library or an unmatched type, gets a shared
 * placeholder instead of null.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The verify types injected for each library.
 */
public class VerifyTypeManager {
    private static final VerifyTypeManager INSTANCE = new VerifyTypeManager();

    /**
     * Answers a type the library doesn't have.
     */
    private static final IVerifyBase UNSUPPORTED = new IVerifyBase() {
        @Override
        public int getVerifyType() {
            return 0;
        }

        @Override
        public boolean isSupport() {
            return false;
        }

        @Override
        public Class<? extends Activity> getTargetAct() {
            return null;
        }

        @Override
        public Dialog getTargetDialog(Activity activity, IVerify.Builder builder) {
            return null;
        }
    };

    /**
     * The lists are copy-on-write, so a lookup iterating one is not disturbed by a later inject to
     * the same library.
     */
    private final Map<String, List<IVerifyBase>> types = new ConcurrentHashMap<>();

    public static VerifyTypeManager get() {
        return INSTANCE;
    }

    /**
     * The list is created on the first call for a library, even when no types are given; such an
     * empty list still leaves hasVerify false. Repeated type numbers are kept, but lookups only
     * reach the earliest of them.
     */
    public void inject(String libName, IVerifyBase... verifyBases) {
        List<IVerifyBase> list = types.get(libName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            types.put(libName, list);
        }
        for (IVerifyBase verifyBase : verifyBases) {
            list.add(verifyBase);
        }
    }

    public boolean hasVerify(String libName) {
        List<IVerifyBase> list = types.get(libName);
        return list != null && !list.isEmpty();
    }

    public IVerifyBase getVerify(String libName, int verifyType) {
        List<IVerifyBase> list = types.get(libName);
        if (list != null) {
            for (IVerifyBase verifyBase : list) {
                if (verifyBase.getVerifyType() == verifyType) {
                    return verifyBase;
                }
            }
        }
        return UNSUPPORTED;
    }

    /**
     * The first supported type of the library.
     */
    public IVerifyBase getSupportVerify(String libName) {
        List<IVerifyBase> list = types.get(libName);
        if (list != null) {
            for (IVerifyBase verifyBase : list) {
                if (verifyBase.isSupport()) {
                    return verifyBase;
                }
            }
        }
        return UNSUPPORTED;
    }
}
