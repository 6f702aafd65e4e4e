package com.jalnoren.app;

/**
 * Build switches of the app.
 */
public class AppConfig {
    /**
     * Treats every user as a member (the account route isMembers); off in a release.
     */
    public static boolean forceMember = false;
    /**
     * The engine is not preloaded behind the start screens, so the nine-logo wall opens as its
     * own activity.
     */
    public static boolean preloadEngine = false;
    /**
     * An ad wall laid over a screen takes itself off that screen when it closes.
     */
    public static boolean removeWallViewOnExit = true;
}
