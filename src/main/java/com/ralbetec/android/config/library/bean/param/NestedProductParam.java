package com.ralbetec.android.config.library.bean.param;

import com.ralbetec.jalnoren.network.NetworkClient;

import java.util.Collections;

/**
 * The nested product (engine package) a config request is for.
 */
public class NestedProductParam {
    private final String productID;

    private NestedProductParam(String productID) {
        this.productID = productID;
    }

    public static NestedProductParam build(String productId) {
        return new NestedProductParam(productId);
    }

    public String getProductID() {
        return productID;
    }

    /**
     * A nested product has no client of its own: requests use the default one.
     */
    public NetworkClient getNetwork() {
        return null;
    }

    /**
     * The EnginePackageInfo the server reads: the product's id.
     */
    public Object createEnginePackageInfo() {
        return Collections.singletonMap("ProductID", productID);
    }
}
