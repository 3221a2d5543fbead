/*
 * Turns a stream of touch events into pinch-scale callbacks, with two anchored variants. After a
 * double tap, or while a stylus button is held, scaling follows one pointer's vertical distance
 * from a fixed anchor point. onTouchEvent must receive every event of the stream; it updates the
 * focus, span and timing fields, then drives onScaleBegin, onScale and onScaleEnd on the listener.
 * getScaleFactor compares the current span with the last one the listener accepted, so it is
 * meaningful inside onScale.
 */
package com.elnoza.floatingclock.floating.scale;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class FloatingScaleGestureDetector {

    public interface OnScaleGestureListener {
        public boolean onScale(@NonNull FloatingScaleGestureDetector detector);
        public boolean onScaleBegin(@NonNull FloatingScaleGestureDetector detector);
        public void onScaleEnd(@NonNull FloatingScaleGestureDetector detector);
    }

    /**
     * In anchored modes only half of the relative span change is applied, so a 10% span change
     * moves the factor by 0.05.
     */
    private static final float SCALE_FACTOR = .5f;

    // 锚定缩放的模式。
    private static final int TOUCH_MODE_X = 0; // 未锚定，焦点取所有手指的中心
    private static final int TOUCH_MODE_Y = 1; // 双击后以双击点为锚点
    private static final int TOUCH_MODE_STYLUS = 2; // 按住光笔按键时以按下点为锚点

    /**
     * Any mode other than X counts as anchored; isInProgress() tests only this field, not whether
     * the listener accepted a scale.
     */
    public int mTouchMode = TOUCH_MODE_X;
    /**
     * True when the first pointer is above the anchor; getScaleFactor uses it so a downward drag
     * enlarges and an upward drag shrinks on either side of the anchor.
     */
    public boolean mScaleUpward;

    /**
     * Anchor point, set by a double tap or by the event that entered stylus mode.
     */
    public float mStartX;
    public float mStartY;

    public float mFocusX;
    public float mFocusY;
    /**
     * Span at the last pointer change; an unanchored scale begins only after the span moves more
     * than the touch slop away from it.
     */
    public float mSpanAtStart;
    /**
     * Last span the listener accepted, the denominator of getScaleFactor.
     */
    public float mPrevSpan;
    public float mPrevSpanX;
    public float mPrevSpanY;
    public float mCurrSpan;
    public float mCurrSpanX;
    public float mCurrSpanY;
    public long mCurrTime;
    public long mPrevTime;
    /**
     * True only while the listener has accepted a scale through onScaleBegin.
     */
    public boolean mInProgress;
    public int mMinSpan;
    public final Handler mHandler;

    public final Context mContext;
    public final OnScaleGestureListener mListener;
    public int mTouchSlop;

    public boolean mQuickScaleEnabled;
    public GestureDetector mDoubleTapDetector;

    public boolean mStylusScaleEnabled;

    public FloatingScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        this(context, listener, null);
    }

    public FloatingScaleGestureDetector(Context context, OnScaleGestureListener listener,
                                        Handler handler) {
        // The scaled touch slop also sets the default minimum span, at twice the slop.
        this(context, ViewConfiguration.get(context).getScaledTouchSlop(),
                ViewConfiguration.get(context).getScaledTouchSlop() * 2, handler, listener);
    }

    public FloatingScaleGestureDetector(Context context, int touchSlop, int minSpan, Handler handler,
                                        OnScaleGestureListener listener) {
        mContext = context;
        mListener = listener;
        mTouchSlop = touchSlop;
        mMinSpan = minSpan;
        mHandler = handler;
        // 根据目标SDK的版本启用或禁用功能
        final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        //noinspection ConstantConditions
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Applies when the app targets API 19 or later.
            setQuickScaleEnabled(true);
        }
        //noinspection ConstantConditions
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Applies when the app targets API 23 or later.
            setStylusScaleEnabled(true);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        mCurrTime = event.getEventTime();

        final int action = event.getActionMasked();

        if (mQuickScaleEnabled) {
            // Fed first so a double tap recognised on this event can switch to anchored mode
            // before the rest of this method runs.
            mDoubleTapDetector.onTouchEvent(event);
        }

        final int count = event.getPointerCount();
        final boolean isStylusButtonDown =
                (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;

        // 光笔锚定缩放中松开了光笔按键
        final boolean anchoredScaleCancelled =
                mTouchMode == TOUCH_MODE_STYLUS && !isStylusButtonDown;

        final boolean streamComplete = action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || anchoredScaleCancelled;

        // A down event ends a running scale but keeps an anchored mode whose scale has not begun,
        // so the double tap that just set it survives its own down event.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            // 结束正在进行的缩放并重置状态
            if (mInProgress) {
                mListener.onScaleEnd(this);
                mInProgress = false;
                mSpanAtStart = 0;
                mTouchMode = TOUCH_MODE_X;
            } else if (isInProgress() && streamComplete) {
                mInProgress = false;
                mSpanAtStart = 0;
                mTouchMode = TOUCH_MODE_X;
            }
            // Up, cancel or stylus release stops here, so no span is computed for the final event.
            if (streamComplete) {
                return true;
            }
        }

        // Stylus mode is entered only from the unanchored, idle state; the anchor is the first
        // pointer's position.
        if (!mInProgress && mStylusScaleEnabled && !isInProgress() && !streamComplete
                && isStylusButtonDown) {
            // 更换输入模式
            mTouchMode = TOUCH_MODE_STYLUS;
            mStartX = event.getX();
            mStartY = event.getY();
            mSpanAtStart = 0;
        }

        final boolean configChange = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN || anchoredScaleCancelled;

        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // The lifting pointer is left out of focus and span, and div drops by one to match.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // 确定焦点
        float sumX = 0, sumY = 0;
        final int div = pointerUp ? count - 1 : count;
        final float focusX;
        final float focusY;
        // Anchored: the focus is the fixed anchor, and direction is judged from the first pointer
        // only.
        if (isInProgress()) {
            focusX = mStartX;
            focusY = mStartY;
            if (event.getY() < focusY) {
                mScaleUpward = true;
            } else {
                mScaleUpward = false;
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) continue;
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            // Example: pointers at (100,200) and (300,400) give a focus of (200,300).
            focusX = sumX / div;
            focusY = sumY / div;
        }

        // 确定当前范围内 x 和 y 的绝对值
        float devSumX = 0, devSumY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;

            devSumX += Math.abs(event.getX(i) - focusX);
            devSumY += Math.abs(event.getY(i) - focusY);
        }

        // 翻倍以匹配重心算法并有意义。
        final float spanX = devSumX / div * 2;
        final float spanY = devSumY / div * 2;
        final float span;
        // Anchored mode uses vertical distance only: a finger at y 400 with the anchor at y 500
        // gives 200. Unanchored combines both axes, so hypot(200,200) is about 283.
        if (isInProgress()) {
            span = spanY;
        } else {
            span = (float) Math.hypot(spanX, spanY);
        }

        // 跟踪是否在配置后更改了InProgress。
        final boolean wasInProgress = mInProgress;
        mFocusX = focusX;
        mFocusY = focusY;
        // An unanchored scale ends when the fingers come closer than mMinSpan or a pointer is
        // added or removed.
        if (!isInProgress() && mInProgress && (span < mMinSpan || configChange)) {
            mListener.onScaleEnd(this);
            mInProgress = false;
            mSpanAtStart = span;
        }

        // Setting previous and current spans to the new value keeps a pointer change from showing
        // up as a jump in the factor.
        if (configChange) {
            mCurrSpanX = mPrevSpanX = spanX;
            mCurrSpanY = mPrevSpanY = spanY;
            mCurrSpan = mPrevSpan = span;
            mSpanAtStart = span;
        }

        // Anchored gestures run with one finger, so they need only a slop-sized span instead of
        // mMinSpan.
        final int minSpan = isInProgress() ? mTouchSlop : mMinSpan;
        // A scale ended on this event by a pointer change restarts at once through wasInProgress;
        // otherwise the span must move past the slop from mSpanAtStart. The listener's return
        // value decides whether the scale runs.
        if (!mInProgress && span >= minSpan &&
                (wasInProgress || Math.abs(span - mSpanAtStart) > mTouchSlop)) {
            mCurrSpanX = mPrevSpanX = spanX;
            mCurrSpanY = mPrevSpanY = spanY;
            mCurrSpan = mPrevSpan = span;
            mPrevTime = mCurrTime;
            mInProgress = mListener.onScaleBegin(this);
        }

        // 处理移动事件
        if (action == MotionEvent.ACTION_MOVE) {
            mCurrSpanX = spanX;
            mCurrSpanY = spanY;
            mCurrSpan = span;

            boolean updatePrev = true;
            if (mInProgress) {
                updatePrev = mListener.onScale(this);
            }

            // If onScale returns false the previous span is kept, so the next factor measures from
            // the last accepted span and small changes accumulate.
            if (updatePrev) {
                mPrevSpanX = mCurrSpanX;
                mPrevSpanY = mCurrSpanY;
                mPrevSpan = mCurrSpan;
                mPrevTime = mCurrTime;
            }
        }

        return true;
    }

    public float getScaleFactor() {
        // Example: finger below the anchor moving down, span 200 to 220, gives dev = 0.1 × 0.5 =
        // 0.05 and a factor of 1.05.
        if (isInProgress()) {
            // interpolate the desired scale factor based on app-defined SCALE_FACTOR
            boolean scaleIncrease = (mScaleUpward && mCurrSpan < mPrevSpan)
                    || (!mScaleUpward && mCurrSpan > mPrevSpan);
            float dev = Math.abs(1 - (mCurrSpan / mPrevSpan)) * SCALE_FACTOR;
            // A previous span at or below the slop, including zero, returns 1 and the already
            // computed dev is discarded.
            if (mPrevSpan <= mTouchSlop) {
                return 1;
            } else if (scaleIncrease) {
                return 1 + dev;
            } else {
                return 1 - dev;
            }
        }
        // Unanchored: the plain ratio, or 1 before any span has been recorded.
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }

    public void setMinSpan(int minSpan) {
        mMinSpan = minSpan;
    }

    public void setQuickScaleEnabled(boolean scales) {
        mQuickScaleEnabled = scales;
        // The double-tap detector is built only once; disabling just stops onTouchEvent from
        // feeding it.
        if (mQuickScaleEnabled && mDoubleTapDetector == null) {
            GestureDetector.SimpleOnGestureListener dtListener =
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            mStartX = e.getX();
                            mStartY = e.getY();
                            mTouchMode = TOUCH_MODE_Y;
                            return true;
                        }
                    };
            mDoubleTapDetector = new GestureDetector(mContext, dtListener, mHandler);
        }
    }

    public void setTouchSlop(int touchSlop) {
        mTouchSlop = touchSlop;
    }

    public void setStylusScaleEnabled(boolean scales) {
        mStylusScaleEnabled = scales;
    }

    /**
     * Reports anchored mode, not whether a scale has begun; mInProgress tracks that.
     */
    public final boolean isInProgress() {
        return mTouchMode != TOUCH_MODE_X;
    }

    /**
     * Declares no methods, so subclasses must still implement all three callbacks.
     */
    public abstract static class SimpleScaleListener implements OnScaleGestureListener {}
}
