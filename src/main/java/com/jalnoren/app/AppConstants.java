package com.jalnoren.app;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Fixed places of the app.
 */
public class AppConstants {
    public static final Paths paths = new Paths();

    public static class Paths {
        /**
         * The app's files folder (external files when the app uses external storage).
         */
        public final String rootDir = BaseHelper.getFilesPath();
    }
}
