package com.ralbetec.jalnoren.baseservice.template;

import android.view.SurfaceView;

/**
 * The activity that hosts the game's surface.
 */
public interface IGameCallback {
    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void setGamePadding(int left, int top, int right, int bottom);
}
