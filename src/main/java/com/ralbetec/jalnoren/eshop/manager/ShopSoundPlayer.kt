/*
 * Plays short raw sound resources through one shared MediaPlayer that is created lazily and kept
 * in player. playRawResource resets that player, loads the resource and prepares it
 * asynchronously, and the prepared listener set at creation starts playback once preparation
 * finishes. A request made while a sound is still playing is dropped rather than queued.
 */
package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import com.ralbetec.jalnoren.eshop.R

object ShopSoundPlayer {
    var player: MediaPlayer? = null

    private fun startPlayback(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
    }

    fun playEnterPageSound(context: Context) {
        playRawResource(R.raw.eshop_enter_page, context)
    }

    fun playRawResource(resId: Int, context: Context) {
        try {
            // The listener is attached only when the instance is created, so each later
            // prepareAsync on the reused player still ends in startPlayback.
            val current = player ?: MediaPlayer().also {
                player = it
                it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                it.setOnPreparedListener { mediaPlayer -> startPlayback(mediaPlayer) }
            }
            // This check must come before reset, which would otherwise stop the sound that is
            // currently playing.
            if (current.isPlaying) return
            current.reset()
            val assetFd = context.resources.openRawResourceFd(resId)
            if (assetFd != null) {
                assetFd.use { current.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                current.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        try {
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playClickSound(context: Context) {
        playRawResource(R.raw.click, context)
    }
}
