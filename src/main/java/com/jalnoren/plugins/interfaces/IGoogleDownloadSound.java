package com.jalnoren.plugins.interfaces;

import android.view.View;

/**
 * The game's pronunciation pack of the app language.
 */
public interface IGoogleDownloadSound {
    /**
     * The pack's path, empty while it is missing.
     */
    String gameGetSoundPath();

    /**
     * The "downloading" prompt, shown, while the pack is on its way; else null.
     */
    View getLoadingView();
}
