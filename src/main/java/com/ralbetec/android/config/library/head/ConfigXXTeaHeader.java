/*
 * Supplies the encryption settings for config requests; each value is read from ProjectHelper on
 * every call, not cached.
 */
package com.ralbetec.android.config.library.head;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * The config requests' header: XXTEA with the business keys of the app.
 */
public class ConfigXXTeaHeader extends BaseHeader {
    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXxteaKey();
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    /**
     * The numeric business product id is sent as its decimal text, e.g. 12 becomes "12".
     */
    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getBusinessProductId());
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.XXTEA;
    }
}
