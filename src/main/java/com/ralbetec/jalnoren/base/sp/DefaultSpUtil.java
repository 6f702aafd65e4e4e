package com.ralbetec.jalnoren.base.sp;

/**
 * Shared store named "Jalnoren_DefaultSp", created eagerly with all BaseSpUtil defaults.
 */
public class DefaultSpUtil extends BaseSpUtil {
    private static DefaultSpUtil INSTANCE = new DefaultSpUtil();

    public static DefaultSpUtil getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "Jalnoren_DefaultSp";
    }
}
