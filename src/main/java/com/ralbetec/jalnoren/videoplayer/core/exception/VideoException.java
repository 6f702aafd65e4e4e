package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * Why a video could not be played, with the player's error code.
 */
public class VideoException extends Exception {
    private int errorCode;

    public VideoException(String message) {
        super(message);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
