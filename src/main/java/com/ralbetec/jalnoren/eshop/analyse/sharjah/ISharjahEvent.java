package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

/**
 * Where the shop's analytics events go; the host registers it with SharjahEventManager.
 */
public interface ISharjahEvent {
    void recordEvent(String eventId, String[] pages, Map<String, String> params);
}
