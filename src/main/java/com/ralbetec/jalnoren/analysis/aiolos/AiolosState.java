package com.ralbetec.jalnoren.analysis.aiolos;

/**
 * Whether Aiolos has been started (AiolosAnalytics.init) in this process.
 */
final class AiolosState {
    static boolean isInitialized() {
        return AiolosAnalytics.isInitialized();
    }
}
