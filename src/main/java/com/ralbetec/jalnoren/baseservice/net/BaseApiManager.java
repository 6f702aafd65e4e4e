package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.bbnetwork.INetwork;

/**
 * Holds the client of one domain type, made when the manager is made (at network init).
 */
abstract class BaseApiManager {
    protected final INetwork network;

    BaseApiManager(@BBNetWorkHelper.DomainType int type) {
        network = BBNetWorkHelper.getNetWorkManager(type);
    }
}
