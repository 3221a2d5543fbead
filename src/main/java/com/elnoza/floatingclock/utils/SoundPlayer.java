/*
 * Loads one raw sound into its own single-stream SoundPool and plays it at once or after a delay
 * on the main thread. A load-complete callback sets the volatile loaded flag, and play requests
 * made before that are dropped, not queued. The last stream id is kept so release() can stop it;
 * release also cancels pending delayed plays and frees the pool.
 */
package com.elnoza.floatingclock.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.RawRes;

import com.elnoza.floatingclock.MyApplication;

import kotlin.ranges.RangesKt;

import logging.AppLog;

/** 加载并播放单个音效 */
public final class SoundPlayer {
    public final SoundPool soundPool;
    public final int soundId;
    public volatile boolean loaded;
    /**
     * Overwritten by every play; with one stream allowed, only the latest matters to release().
     */
    public int streamId;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SoundPlayer(@RawRes int resId) {
        soundPool = new SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())
            .build();

        soundId = soundPool.load(MyApplication.Companion.getInstance(), resId, 1);
        soundPool.setOnLoadCompleteListener((p, id, status) -> {
            // Status 0 means success; a failed load leaves loaded false, so every play request is
            // ignored.
            if (status == 0 && id == soundId) loaded = true;
        });
    }

    /** 音效是否已加载完成 */
    public final boolean isLoaded() {
        return loaded;
    }

    /** 延迟指定毫秒后播放；音效未加载完成时不播放 */
    public final void playWithDelay(long delayMs) {
        // Loading is checked when the request is made, not when a delayed play later runs.
        if (!loaded) return;
        if (delayMs <= 0) {
            streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        } else {
            // The target time uses uptimeMillis, the clock postAtTime works on, so time in deep
            // sleep does not count toward the delay.
            handler.postAtTime(
                () -> {
                streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            },
                 SystemClock.uptimeMillis() + RangesKt.coerceAtLeast(delayMs, 0L)
            );
        }
    }

    /** 立即播放 */
    public final void play() {
        playWithDelay(0L);
    }

    /**
     * 释放音频播放器所有资源，移除Handler消息并停止/释放SoundPool
     */
    public final void release() {
        // Pending delayed plays are removed first so none runs against the released pool.
        handler.removeCallbacksAndMessages(null);
        try { soundPool.stop(streamId); } catch (Exception e) { AppLog.INSTANCE.logException(e, "AppLog_tryOrNull"); e.printStackTrace(); }
        try { soundPool.release(); } catch (Exception e) { AppLog.INSTANCE.logException(e, "AppLog_tryOrNull"); e.printStackTrace(); }
    }
}
