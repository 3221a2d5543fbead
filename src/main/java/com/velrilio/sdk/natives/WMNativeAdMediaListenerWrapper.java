/*
 * Relays a native ad's video playback events to an optional media listener, tracks play state,
 * duration and position, and produces periodic progress callbacks. Start, resume, pause, error,
 * completion and pushed-progress calls move a shared PlayState, and a repeating Runnable on the
 * main-looper Handler produces progress while that state is PLAYING. Progress comes from one of
 * three paths: positions the channel pushes through onVideoProgressUpdate, polling an
 * IVideoInfoFormChannel, or neither, in which case ticks notify nothing. Progress callbacks reach
 * only listeners implementing NativeADMediaListenerExt, and destroy stops the ticks and drops the
 * listener, ad data and channel.
 */
package com.velrilio.sdk.natives;

import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class WMNativeAdMediaListenerWrapper {

    /**
     * Delay between ticks in milliseconds, because Handler.postDelayed takes milliseconds.
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 1000;
    private static final int MIN_UPDATE_INTERVAL = 500;
    private WeakReference<WMNativeAdData> adDataRef;
    private WMNativeAdData.NativeADMediaListener nativeADMediaListener;

    public enum PlayState {
        IDLE, PLAYING, PAUSED, COMPLETED
    }

    private final AtomicReference<PlayState> playState = new AtomicReference<>(PlayState.IDLE);
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    /**
     * -1 means the duration is not known yet; ticks refuse to start or continue while this is zero
     * or negative.
     */
    private final AtomicLong videoDuration = new AtomicLong(-1);
    private final AtomicLong currentPosition = new AtomicLong(0L);
    private final AtomicLong startTime = new AtomicLong(0L);
    private final AtomicLong accumulatedPauseTime = new AtomicLong(0L);
    private final AtomicLong lastPauseTime = new AtomicLong(0L);

    private int progressUpdateInterval = DEFAULT_UPDATE_INTERVAL;
    /**
     * Becomes true on the first onVideoProgressUpdate call and is not cleared by resetState, so
     * once set, every later tick forwards the pushed position instead of polling.
     */
    private boolean isChannelSelfUpdateProgress = false;
    /**
     * Mirrors whether a non-null IVideoInfoFormChannel is set; onVideoStart uses it to force
     * PLAYING and restart ticks.
     */
    private boolean isChannelSelfInterFaceUpdateProgress = false;
    private IVideoInfoFormChannel videoInfoFormChannel;

    /**
     * Bound to the main looper, so every tick and listener progress callback it triggers runs on
     * the main thread.
     */
    private Handler handler;
    private Runnable progressRunnable;

    /**
     * Last position delivered to the listener, used to drop repeats; for example two ticks both
     * reading 5000 yield one callback. resetState does not clear it.
     */
    private long lastNotifiedPosition = -1;

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData) {
        init(adData, null);

    }

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData, WMNativeAdData.NativeADMediaListener listener) {
        init(adData, listener);
    }

    private void init(WMNativeAdData adData, WMNativeAdData.NativeADMediaListener listener) {
        adDataRef = new WeakReference<>(adData);
        nativeADMediaListener = listener;
        handler = new Handler(Looper.getMainLooper());
        initProgressRunnable();
    }

    /**
     * 初始化 progressRunnable
     */
    private void initProgressRunnable() {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                boolean isDestroyed = WMNativeAdMediaListenerWrapper.this.isDestroyed.get();
                PlayState currentState = playState.get();
                // Leaving without reposting ends the tick chain; a later startProgressUpdate
                // begins a new one.
                if (isDestroyed || currentState != PlayState.PLAYING) {
                    WMLogUtil.d("WMNativeAdMediaListenerWrapper initProgressRunnable destroyed: " + isDestroyed + ", currentState: " + currentState);
                    return;
                }
                long videoDuration = WMNativeAdMediaListenerWrapper.this.videoDuration.get();
                if (videoDuration <= 0) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + videoDuration);
                    return;
                }
                try {
                        updateProgress();
                        // 如果仍在播放且未销毁，安排下一次更新
                        if (!WMNativeAdMediaListenerWrapper.this.isDestroyed.get() && playState.get() == PlayState.PLAYING) {
                            handler.postDelayed(this, progressUpdateInterval);
                        }
                } catch (Exception e) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper progress update is abnormal: " + e.getMessage());
                    stopProgressUpdate();
                    playState.set(PlayState.IDLE);
                }
            }
        };
    }

    /**
     * 通知进度更新
     * @param current 当前进度
     * @param duration 视频总时长
     */
    private void notifyProgressUpdate(long current, long duration) {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper notifyProgressUpdate called, current: " + current +
                ", duration: " + duration + ", isChannelSelfUpdateProgress: " + isChannelSelfUpdateProgress + ", isChannelSelfInterFaceUpdateProgress: " + isChannelSelfInterFaceUpdateProgress);
        // lastNotifiedPosition is updated even when the listener is not an Ext listener, so a
        // later same-position update is still dropped.
        if (nativeADMediaListener == null || current == lastNotifiedPosition) return;
            lastNotifiedPosition = current;
            if (nativeADMediaListener instanceof WMNativeAdData.NativeADMediaListenerExt){
                ((WMNativeAdData.NativeADMediaListenerExt) nativeADMediaListener).onVideoProgressUpdate(current, duration);
            }

    }

    /**
     * 重置播放状态与进度
     */
    private void resetState() {
        currentPosition.set(0);
        accumulatedPauseTime.set(0);
        lastPauseTime.set(0);
        playState.set(PlayState.IDLE);
        videoDuration.set(-1);
    }

    /**
     * 启动定时器
     */
    private void startProgressUpdate() {
        // Ticks need a positive duration; callers that reach here with an unknown duration get no
        // ticks until a later start or progress call supplies one.
        long videoDurationLong = videoDuration.get();
        if (videoDurationLong <= 0) {
            WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + videoDurationLong);
            return;
        }
        // Removing any pending tick first keeps exactly one chain of callbacks alive when start is
        // called repeatedly.
        stopProgressUpdate();
        handler.post(progressRunnable);
    }

    /**
     * 停止计时器
     */
    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * 更新当前播放进度
     */
    private void updateProgress() {
        PlayState currentState = playState.get();

        // In push mode the channel owns the position, so the tick only forwards the value last
        // stored by onVideoProgressUpdate.
        if (isChannelSelfUpdateProgress) {
            notifyProgressUpdate(currentPosition.get(), videoDuration.get());
            return;
        }
        long duration = videoDuration.get();
        // Without push mode or a channel interface nothing is notified, although the tick keeps
        // rescheduling.
        if (videoInfoFormChannel != null) {
            long videoDuration = videoInfoFormChannel.getVideoDuration();
            if (videoDuration > 0) {
                this.videoDuration.set(videoDuration);
                duration = videoDuration;
            }
            long progress = videoInfoFormChannel.getVideoProgress();
            if (progress >= 0) {
                currentPosition.set(progress);
                // Example: duration 15000 and polled progress 15000 mark completion;
                // onVideoCompleted finds position already equal and skips its own notify, then the
                // following call delivers 15000/15000.
                if (progress >= duration) {
                    onVideoCompleted();
                }
                notifyProgressUpdate(progress, duration);
            }
        }
    }

    /**
     * 销毁方法，释放资源
     */
    public void destroy() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper destroy called");
        // compareAndSet makes cleanup run once even if destroy is called repeatedly or from
        // several threads.
        if (isDestroyed.compareAndSet(false, true)) {
            stopProgressUpdate();
            nativeADMediaListener = null;
            adDataRef.clear();
            handler.removeCallbacksAndMessages(null);
            progressRunnable = null;
            videoInfoFormChannel = null;
        }
    }

    /**
     * 获取当前播放进度
     *
     * @return 当前播放进度
     */
    public long getCurrentPosition() {
        return currentPosition.get();
    }

    /**
     * 获取视频总时长
     *
     * @return 视频总时长
     */
    public long getVideoDuration() {
        return videoDuration.get();
    }

    /**
     * 判断视频是否播放完成
     *
     * @return true 表示视频播放完成
     */
    public boolean isCompleted() {
        return playState.get() == PlayState.COMPLETED;
    }

    /**
     * 判断是否已经销毁
     *
     * @return true 表示已销毁
     */
    public boolean isDestroyed() {
        return isDestroyed.get();
    }

    /**
     * 判断视频是否暂停
     *
     * @return true 表示视频已暂停
     */
    public boolean isPaused() {
        return playState.get() == PlayState.PAUSED;
    }

    /**
     * 判断视频是否正在播放
     *
     * @return true 表示视频正在播放
     */
    public boolean isPlaying() {
        return playState.get() == PlayState.PLAYING;
    }

    /**
     * 通知播放完成回调
     */
    public void onVideoCompleted() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoCompleted called");
        // The state check makes completion idempotent, so the listener hears onVideoCompleted once
        // per playback.
        if (playState.get() != PlayState.COMPLETED) {
            playState.set(PlayState.COMPLETED);
            stopProgressUpdate();
            // Snaps the position to the full duration so the final progress callback reports the
            // end even if the last tick fell short.
            if (currentPosition.get() != videoDuration.get()) {
                currentPosition.set(videoDuration.get());
                notifyProgressUpdate(currentPosition.get(), videoDuration.get());
            }
            if (nativeADMediaListener != null) {
                nativeADMediaListener.onVideoCompleted();
            }
        }
    }

    /**
     * 通知视频播放错误回调
     */
    public void onVideoError(WindMillError error) {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoError called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoError(error);
        }
        playState.set(PlayState.IDLE);
        stopProgressUpdate();
    }

    /**
     * 通知视频加载完成回调
     */
    public void onVideoLoad() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoLoad called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoLoad();
        }
    }

    /**
     * 通知视频暂停回调
     */
    public void onVideoPause() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoPause called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoPause();
        }
        playState.set(PlayState.PAUSED);
        stopProgressUpdate();
    }

    /**
     * 通知播放时间更新回调
     * 调用后即判定该渠道自行提供播放进度更新
     *
     * @param current 当前播放时间
     * @param duration 视频总时长
     */
    public void onVideoProgressUpdate(long current, long duration) {
        // A changed duration, including the first report replacing -1, restarts the tick chain;
        // the tick it posts runs later, so when called on the main thread PLAYING and push mode
        // are already set by then.
        if (videoDuration.get() != duration){
            videoDuration.set(duration);
            startProgressUpdate();
        }
        currentPosition.set(current);
        playState.set(PlayState.PLAYING);
        isChannelSelfUpdateProgress = true;
    }

    /**
     * 通知视频恢复播放回调
     */
    public void onVideoResume() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoResume called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoResume();
        }
        // State must be PLAYING before starting, because the tick returns at once in any other
        // state.
        playState.set(PlayState.PLAYING);
        startProgressUpdate();
    }

    /**
     * 通知视频开始播放回调
     * @param videoDuration 视频总时长
     */
    public void onVideoStart(long videoDuration) {
        // The state is captured before resetState so the branches below act on the state that held
        // when start was called.
        PlayState currentState = playState.get();
        if (currentState == PlayState.IDLE || currentState == PlayState.COMPLETED) {
            resetState();
        }
        this.videoDuration.set(videoDuration);
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoStart called: videoDuration=" + videoDuration);
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoStart();
        }
        // When the channel supplies progress, start always forces PLAYING and restarts ticks, even
        // if already playing.
        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PLAYING);
            startProgressUpdate();
        } else if (currentState != PlayState.PLAYING) {
            // A start while PAUSED is treated as a resume, so the listener receives onVideoResume
            // after onVideoStart.
            if (currentState == PlayState.PAUSED) {
                onVideoResume(); // 从暂停状态重新开始
            } else {
                playState.set(PlayState.PLAYING);
                // A start while already PLAYING reaches neither branch: only the duration and
                // onVideoStart callback are updated.
                startTime.set(System.currentTimeMillis());
                startProgressUpdate();
            }
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setNativeADMediaListener(WMNativeAdData.NativeADMediaListener listener) {
        this.nativeADMediaListener = listener;
    }

    public void setVideoInfoFormChannel(IVideoInfoFormChannel information) {
        isChannelSelfInterFaceUpdateProgress = information != null;
        videoInfoFormChannel = information;
    }

    /**
     * 设置进度更新间隔
     * @param i 更新间隔，不大于 MIN_UPDATE_INTERVAL 时取 MIN_UPDATE_INTERVAL
     */
    public void setVideoProgressUpdateInterval(int i) {
        // Example: 300 and 500 both become 500, 800 stays 800; the new value applies at the next
        // reschedule.
        if (i <= MIN_UPDATE_INTERVAL) {
            progressUpdateInterval = MIN_UPDATE_INTERVAL;
        } else {
            progressUpdateInterval = i;
        }
    }

    /**
     * Polled once per tick by updateProgress when the channel is not pushing positions; a duration
     * of zero or less keeps the stored one, and a negative progress skips the tick.
     */
    public interface IVideoInfoFormChannel {
        /**
         * 获取视频总时长
         * @return 视频总时长
         */
        long getVideoDuration();

        /**
         * 获取视频当前进度
         * @return 视频当前进度
         */
        long getVideoProgress();
    }

}
