/*
 * Runs the floating clock inside a picture-in-picture window. On its first resume the activity
 * asks the system to enter picture-in-picture with an aspect ratio taken from dialogContent and a
 * set of remote actions. A 100 ms timer redraws the clock, and eventObj applies style changes sent
 * from elsewhere in the app. When the window leaves picture-in-picture, the activity either
 * returns to the home page or closes. EventBus.pipState() is posted true in onCreate, and
 * postEvent posts false once as the activity ends.
 */
package com.elnoza.floatingclock.floating.pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.applyTransition
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.postDelay
import com.elnoza.base.ext.resString
import com.elnoza.base.ext.resText
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityPipBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.broadcast.PipReceiver
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.helper.FloatingEventObject
import com.elnoza.floatingclock.floating.helper.FloatingEventType
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.timer.TimerHelper
import com.elnoza.floatingclock.utils.FeedbackUtils
import event.EventBus
import app.navigation.ActivityNavigator
import preview.FloatingPreview
import settings.ClockSettings
import settings.ContentTypeResolver
import logging.tryOrNull
import java.util.concurrent.atomic.AtomicBoolean

class PipActivity : BaseActivity<ActivityPipBinding>() {

    /**
     * Created lazily on its first use in initData, so the callback can reach the binding. Each
     * tick calls onTimer.
     */
    private val timer: TimerHelper by lazy {
        TimerHelper(this) {
            onTimer()
        }
    }

    /**
     * Routes style events to the floating view. Payloads are cast with as?, so a payload of the
     * wrong type reaches the setters as null. setColor ignores a null. FloatContent re-reads the
     * current content and resizes the window, while ButtonChange rebuilds the action buttons.
     */
    private val eventObj = object : FloatingEventObject() {
        override fun onFloatingEvent(event: FloatingEventType, data: Any?) {
            when (event) {
                FloatingEventType.Font -> {
                    binding.floatingView.setFont(data as? FloatingFont)
                }
                FloatingEventType.Color -> {
                    setColor(data as? FloatingColorStyle)
                }
                FloatingEventType.Size -> {
                    binding.floatingView.setTextSize(data as? FloatingTextSize)
                }
                FloatingEventType.TimeFormat -> {
                    binding.floatingView.setTimeFormat(data as? ClockTimeFormat)
                }
                FloatingEventType.Watermark -> {
                    binding.floatingView.setWatermark(data as? FloatingWatermark)
                }
                FloatingEventType.Text -> {
                    binding.floatingView.setText(data as? String)
                }
                FloatingEventType.RefreshMain -> {
                    binding.floatingView.refreshContent()
                }
                FloatingEventType.FloatContent -> {
                    onDialogStyleChange(ContentTypeResolver.currentContent)
                }
                FloatingEventType.CountDownPause -> {
                    binding.floatingView.setCountdownPaused(data as? Boolean)
                }
                FloatingEventType.LimitSystemBars -> {
                }
                FloatingEventType.Time12Hour -> {
                    binding.floatingView.setTime12Hour(data as? Boolean)
                }
                FloatingEventType.ButtonChange -> {
                    onButtonChange()
                }
                FloatingEventType.Finish -> {
                    finish()
                }
                FloatingEventType.RefreshSub -> {
                    binding.floatingView.refreshContents()
                }
            }
        }
    }

    /**
     * Elapsed-realtime time of the last refreshContents call, used by onTimer to space those calls
     * about 500 ms apart.
     */
    private var lastTime500 = 0L
    /**
     * Starts as the default preview. initView replaces it through setDialogContent, which only
     * keeps previews whose aspect ratio is in range.
     */
    private var dialogContent: FloatingPreview = ContentTypeResolver.defaultInfo()

    /**
     * Guards onResume so that entry into picture-in-picture is requested only on the first resume
     * of this instance.
     */
    private val isFirstResume = AtomicBoolean(false)

    /**
     * Set before super in onStart and onStop. onPipModeChange reads it to tell closing the window
     * apart from expanding it.
     */
    private var isOnStopCalled = false
    private var isFinishEventPosted = false

    /**
     * The unmodified background colour from the last setColor call. It is used as the window
     * background once the clock view is hidden on leaving picture-in-picture.
     */
    private var bgColor: Int = Color.WHITE

    override val bottomView: View? get() {
        return null
    }

    override fun getWindowContext(): PipActivity {
        return this
    }

    override fun initObserve() {

    }

    override fun initData() {
        // The root stays hidden until picture-in-picture mode or a layout pass in that mode shows
        // it.
        binding.root.hide()
        binding.floatingView.scope = lifecycleScope
        binding.floatingView.setPipContent(dialogContent)
        binding.floatingView.setTextSize(ClockSettings.textSize)
        binding.floatingView.setFont(ClockSettings.font)
        binding.floatingView.setTimeFormat(ClockSettings.timeFormat)
        binding.floatingView.setWatermark(ClockSettings.watermark)
        binding.floatingView.refreshContent()
        binding.floatingView.setTime12Hour(ClockSettings.time12Hour)
        setColor(ClockSettings.color)

        // Ticks every 100 ms. onTimer then runs refreshContents on about every fifth tick.
        timer.startWithInterval(100L)
    }

    override fun ActivityPipBinding.initView() {
        applyTransition(false, R.anim.fade_in, R.anim.no_anim)
        applyTransition(true, R.anim.no_anim, R.anim.fade_out)
        // Must run before onResume, which reads dialogContent's window size for the aspect ratio.
        setDialogContent(ContentTypeResolver.currentContent)
        addOnPictureInPictureModeChangedListener(::onPipModeChange)
        // Each resize of the picture-in-picture window triggers a layout change. onLayoutChange
        // then rescales the clock to fit.
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _, ->
            onLayoutChange()
        }
        (window.decorView as ViewGroup).translationZ = 0f
        (window.decorView as ViewGroup).z = 0f
        root.translationZ = 0f
        root.z = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the false that postEvent sends when the activity ends.
        EventBus.pipState().post(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts false here if the activity is finishing and earlier calls from onStop or finish
        // have not posted it yet.
        postEvent()
        eventObj.release()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume.compareAndSet(false, true)) {
            with(binding.root) {
                // Posted so the request runs after the first layout. If the activity is no longer
                // resumed by then, it finishes instead of entering picture-in-picture.
                post {
                    val builder = PictureInPictureParams.Builder()
                        .setActions(getActions())
                        .setAspectRatio(Rational(dialogContent.windowStyle.width, dialogContent.windowStyle.height))
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        tryOrNull {
                            enterPictureInPictureMode(builder.build())
                        }
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onStart() {
        isOnStopCalled = false
        super.onStart()
    }

    override fun onStop() {
        isOnStopCalled = true
        super.onStop()
        postEvent()
    }

    /**
     * The list can hold up to four actions: home, mode switch, then an optional play, pause or
     * paste action, then an optional reset. For example, a pausable countdown in ModeTime whose
     * content type is CountUp gives four actions, so home is dropped. The home action re-launches
     * this activity's own intent with request code 1001.
     */
    private fun getActions(): List<RemoteAction> {
        val mApp = MyApplication
        val intentPendingIntent = PendingIntent.getActivity(
            this,
            1001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val arr = arrayListOf(
            RemoteAction(
                Icon.createWithResource(mApp.instance, R.drawable.ic_dialog_home),
                resString(R.string.homepage),
                resString(R.string.homepage),
                intentPendingIntent
            ),
            RemoteAction(
                Icon.createWithResource(mApp.instance, R.drawable.ic_dialog_switch),
                resString(R.string.modeSelect),
                resString(R.string.modeSelect),
                PipReceiver.createBroadcastIntent("com.elnoza.floatingclock.pip.SWITCH_MODE")
            ),
        )

        when (ClockMode.currentMode) {
            ClockModeStatus.ModeTime -> {
                // Adds a play action while the countdown is paused and a pause action otherwise.
                // No action is added when the countdown cannot be paused.
                if (ToolCountdown.canPause()) {
                    if (ToolCountdown.isPaused2()) {
                        arr.add(
                            RemoteAction(
                                Icon.createWithResource(mApp.instance, R.drawable.ic_dialog_play),
                                resText(R.string.play),
                                resText(R.string.countdownPlay),
                                PipReceiver.createBroadcastIntent("com.elnoza.floatingclock.pip.COUNTDOWN_PLAY")
                            )
                        )
                    } else {
                        arr.add(
                            RemoteAction(
                                Icon.createWithResource(mApp.instance, R.drawable.ic_dialog_pause),
                                resText(R.string.pause),
                                resText(R.string.countdownPause),
                                PipReceiver.createBroadcastIntent("com.elnoza.floatingclock.pip.COUNTDOWN_PAUSE")
                            )
                        )
                    }
                }
            }
            ClockModeStatus.ModeTranslate -> {
                arr.add(
                    RemoteAction(
                        Icon.createWithResource(mApp.instance, R.drawable.ic_paste),
                        resText(R.string.translateFloatingTranslate),
                        resText(R.string.translateFullscreen),
                        PipReceiver.createBroadcastIntent("com.elnoza.floatingclock.pip.PASTE_TEXT")
                    )
                )
            }
            else -> {

            }
        }
        // The reset action depends on the content type of the current mode, not on the mode
        // itself.
        when (ContentTypeResolver.contentTypeOf(ClockMode.currentMode)) {
            FloatingContentType.CountUp, FloatingContentType.CountLoop -> {
                arr.add(
                    RemoteAction(
                        Icon.createWithResource(mApp.instance, R.drawable.ic_dialog_reset),
                        resText(R.string.reset),
                        resText(R.string.countdownReset),
                        PipReceiver.createBroadcastIntent("com.elnoza.floatingclock.pip.COUNTDOWN_RESET")
                    )
                )
            }
            else -> {}
        }

        if (arr.size > 3) { // The maximum number of [userActions] that will be displayed to the user at any time is 3.
            arr.removeFirstOrNull() // 删除第一个（首页）按钮
        }

        return arr
    }

    /**
     * Replaces only the actions. The aspect ratio from earlier params is left as it was.
     */
    private fun onButtonChange() {
        tryOrNull {
            setPictureInPictureParams(
                PictureInPictureParams.Builder().setActions(getActions()).build()
            )
        }
    }

    /**
     * The new preview goes through the same aspect-ratio check before the view and window params
     * are updated.
     */
    private fun onDialogStyleChange(info: FloatingPreview) {
        setDialogContent(info)
        val w = dialogContent.windowStyle
        binding.floatingView.setPipContent(dialogContent)
        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(w.width, w.height))

        tryOrNull {
            setPictureInPictureParams(builder.build())
        }
    }

    /**
     * Stretches the view from its top-left corner to fill the window. For example, a 600×200 root
     * with a 300×100 window style gives scaleX = scaleY = 2. Width and height can scale by
     * different amounts if the window ratio differs.
     */
    private fun onLayoutChange() {
        if (isInPictureInPictureMode) {
            binding.root.show()
            val scaleW = binding.root.width.toFloat() / dialogContent.windowStyle.width
            val scaleH = binding.root.height.toFloat() / dialogContent.windowStyle.height
            binding.floatingView.pivotX = 0f
            binding.floatingView.pivotY = 0f
            binding.floatingView.scaleX = scaleW
            binding.floatingView.scaleY = scaleH
        }
    }

    private fun onPipModeChange(info: PictureInPictureModeChangedInfo) {
        if (info.isInPictureInPictureMode) {
            binding.root.show()
        } else {
            // Hiding the clock leaves only the window background colour visible during the exit
            // animation.
            binding.floatingView.hide()
            window.setBackgroundDrawable(ColorDrawable(bgColor))
            // get back from pip / home animation
            if (isFinishing || isDestroyed || isOnStopCalled) {
                if (ClockSettings.isFeedbackEnabled()) {
                    FeedbackUtils.vibrate()
                }
                postEvent(true)
            }
            // After 500 ms, an activity that is still running means the window was expanded. It
            // then opens the home page with a fade and finishes. Otherwise it only finishes,
            // unless finishing has already begun.
            binding.root.postDelay(500) {
                // get back from pip / home animation
                if (!isFinishing && !isDestroyed && !isOnStopCalled) {
                    applyTransition(false, R.anim.fade_in, R.anim.fade_out)
                    ActivityNavigator.openHomePage(MyApplication.instance)
                    finish()
                } else if (!isFinishing) { // without animation
                    finish()
                }
            }
        }
    }

    private fun onTimer() {
        // The translate mode is not redrawn by the timer.
        if (ClockMode.currentMode != ClockModeStatus.ModeTranslate) {
            binding.floatingView.refreshContent()
            val now = getElapsedRealtimeMillis()
            // The 450 ms threshold absorbs timing jitter, so with 100 ms ticks this fires about
            // every 500 ms.
            if (now - lastTime500 >= 450L) {
                lastTime500 = now
                binding.floatingView.refreshContents()
            }
        }
    }

    /**
     * @param force 强制发送
     */
    private fun postEvent(force: Boolean = false) {
        // Because isFinishEventPosted is only set when posting, later calls without force are
        // no-ops.
        if (force
            || isFinishing && !isFinishEventPosted // onStop、onDestroy、finish 都会调用该方法，只发送一次
        ) {
            EventBus.pipState().post(false)
            isFinishEventPosted = true
        }
    }

    private fun setColor(color: FloatingColorStyle?) {
        color ?: return
        binding.floatingView.setColor(color)
        bgColor = color.backgroundColor
        // The window alpha is clamped to at least 0.7. For example, a backgroundAlpha of 0.5
        // becomes 255 × 0.7 = 178.5, which truncates to 178.
        window.setBackgroundDrawable(
            ColorDrawable(
                ColorUtils.setAlphaComponent(
                    color.backgroundColor,
                    (255 * color.backgroundAlpha.coerceAtLeast(0.7f)).toInt()
                )
            )
        )
    }

    private fun setDialogContent(value: FloatingPreview) {
        // The system accepts picture-in-picture ratios between about 1:2.39 and 2.39:1, and
        // 0.41841 is 1/2.39. For example, a 300×100 style gives 3.0, so the default preview is
        // used instead.
        val ar = (value.windowStyle.width.toFloat() / value.windowStyle.height).toDouble()
        dialogContent = if (0.41841 <= ar && ar <= 2.39) {
            value
        } else {
            ContentTypeResolver.defaultInfo()
        }
    }

    override fun finish() {
        super.finish()
        // Posts the closed state once the activity is finishing, in case neither onStop nor
        // onDestroy has done so yet.
        postEvent()
    }
}
