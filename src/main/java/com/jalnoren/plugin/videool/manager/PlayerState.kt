package com.jalnoren.plugin.videool.manager

/**
 * What the player shows: loading the list, preparing a video, or an error.
 */
sealed class PlayerState {
    class Loading : PlayerState()

    class Prepare : PlayerState()

    class Error(val message: String) : PlayerState()
}
