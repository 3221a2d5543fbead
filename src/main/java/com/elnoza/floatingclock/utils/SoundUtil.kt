/*
 * Plays short sounds on the main thread. Each call launches its own coroutine, and errors are
 * swallowed, so a failed sound never reaches the caller.
 */
package com.elnoza.floatingclock.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.annotation.RawRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.tryOrNull

object SoundUtil {

    fun play(context: Context, @RawRes soundResId: Int) {
        // A new, unowned scope is created for each call, so playback is not tied to any lifecycle
        // and is never cancelled from here.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // MediaPlayer.create returns null when the resource cannot be prepared. In that
                // case the chain stops and nothing plays.
                MediaPlayer.create(context, soundResId)
                    ?.apply {
                        // The player releases itself when playback finishes, so callers hold no
                        // reference to clean up.
                        setOnCompletionListener {
                            release()
                        }
                    }?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun play(context: Context, uri: Uri) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                MediaPlayer.create(context, uri)
                    ?.apply {
                        setOnCompletionListener {
                            release()
                        }
                    }?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 开启音频播放器
    fun play(mediaPlayer: MediaPlayer) {
        CoroutineScope(Dispatchers.Main).launch {
            tryOrNull {
                mediaPlayer.start()
            }
        }
    }
}
