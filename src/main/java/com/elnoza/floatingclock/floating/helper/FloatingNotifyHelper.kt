/*
 * Shows countdown warnings on a floating clock card: a progress bar mirrored on the dock,
 * vibration, a colour flicker and sounds, plus an optional once-a-second tick. refresh() takes the
 * current clock time on each call and hands it to four CountDown objects, each built with a
 * closure over this helper. Outside time mode, refresh() instead releases every sound, cancels the
 * countdowns and hides the progress. The sound players, the vibrate and flicker job lists and the
 * coroutine scope are shared state, and the scope setter pushes each new scope into every
 * countdown.
 */
package com.elnoza.floatingclock.floating.helper

import com.elnoza.base.ext.adjustUntilDistinct
import com.elnoza.base.ext.NumberFormatExt
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.invisible
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutFloatingCardBinding
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.FloatingColor
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingVibrateType
import com.elnoza.floatingclock.floating.view.DockView
import com.elnoza.floatingclock.utils.SoundPlayer
import settings.ClockSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatingNotifyHelper(scope: CoroutineScope?, internal val binding:LayoutFloatingCardBinding, internal val dockView:DockView) {

    internal var colorStyle:FloatingColorStyle?=null

    private var tickSound: SoundPlayer? = null

    internal var countdownSound: SoundPlayer? = null

    internal var countdownEndSound: SoundPlayer? = null

    private val countDowns = ArrayList<CountDown>()

    var onShow:(()->FloatingContentView?)?=null

    var onHide:(()->List<FloatingContentView>)?=null

    private var showJob:Job?=null

    var progressListener:((Boolean)->Unit)?=null

    var lastTickTime: Long = 0

    /**
     * The setter copies the new scope into every CountDown, so countdowns launch their work in the
     * same scope as this helper.
     */
    var scope:CoroutineScope? = scope
        set(value) {
            field = value
            countDowns.forEach { it.scope = value }
        }

    /**
     * Each player is released and then set to null, so ensureTickSound and ensureCountdownSounds
     * build fresh ones on their next call.
     */
    fun stopSounds() {
        tickSound?.release();        tickSound = null
        countdownSound?.release();   countdownSound = null
        countdownEndSound?.release();countdownEndSound = null
    }


    /**
     * Does nothing when removeFloating is false; otherwise it frees the sounds, cancels all
     * countdowns and empties and hides the progress before calling onReset.
     */
    fun reset(removeFloating:Boolean){
        if (removeFloating) {
            tickSound?.release();        tickSound = null
            countdownSound?.release();   countdownSound = null
            countdownEndSound?.release();countdownEndSound = null
            countDowns.forEach { it.cancel() }
            binding.viewProgress.progress = 0
            binding.viewProgress.invisible()
            dockView.setProgressVisibility(false)
            progressListener?.invoke(false)
            onReset?.invoke()
        }
    }

    var onReset:(()->Unit)?=null



    fun setColorStyle(color: FloatingColorStyle) {
        colorStyle = color
        binding.viewProgress.setDialogBackgroundColor(color)
    }


    /**
     * The countdowns get the constructor's scope here; later changes reach them through the scope
     * setter.
     */
    init {
        binding.viewProgress.hide()
        countDowns.clear()
        countDowns += listOf(
            CountDown(CountdownNotificationType.Progress, FloatingNotifyHelperClosure(this )),
            CountDown(CountdownNotificationType.Vibrates, FloatingNotifyHelperClosure2(this )),
            CountDown(CountdownNotificationType.Flicker, FloatingNotifyHelperClosure3(this )),
            CountDown(CountdownNotificationType.Voice, FloatingNotifyHelperClosure4(this ))
        )
        countDowns.forEach { it.scope = scope }
        binding.viewProgress.min = 0
        // With this max of 3000, the static value 1500 used in updateProgressVisibility fills half
        // the bar; onShowProgress later replaces the max.
        binding.viewProgress.max = 3000
        binding.viewProgress.progress = 0
    }


    fun showDummy(type: CountdownNotificationType) {
        // Any earlier preview is cancelled first, so at most one preview job runs at a time.
        showJob?.cancel()
        showJob = scope?.launch(block = FloatingNotifyHelperShowDummyClosure(type, this))
    }

    /**
     * Shows or hides the floating progress dialog based on [CountdownNotificationType.Progress.status].
     *
     * If the progress status is Off, the progress dialog is hidden.
     * Otherwise, the progress dialog is shown and the progress is set to 1500 if the show job is not active.
     */
    fun updateProgressVisibility() {
        // If the progress status is Off, hide the progress dialog
        if (CountdownNotificationType.Progress.status == CountdownBy.Off) {
            progressListener?.invoke(false)
            binding.viewProgress.invisible()
            return
        }

        // Otherwise, show the progress dialog
        progressListener?.invoke(true)
        binding.viewProgress.show()

        // If the show job is not active, set the progress to 1500
        if (showJob?.isActive != true) {
            binding.viewProgress.progress = 1500
        }
    }

    fun refresh() {
        // If the clock mode is not in time mode, cancel all sounds and countdowns
        if (ClockMode.currentMode != ClockModeStatus.ModeTime) {
            tickSound?.release();        tickSound = null
            countdownSound?.release();   countdownSound = null
            countdownEndSound?.release();countdownEndSound = null
            // This is read before the countdowns are cancelled, so onReset fires only if a flicker
            // was still running when the clock left time mode.
            val flickering = flickerJobs.any { it.isActive }
            countDowns.forEach { it.cancel() }
            binding.viewProgress.progress = 0
            binding.viewProgress.invisible()
            dockView.setProgressVisibility(false)
            if (flickering) onReset?.invoke()
            return
        }

        // Reading the time once lets the tick and all four countdowns work from the same instant.
        val l = ClockTimeSource.currentTime

        // Initialize and play sounds according to clock settings
        if (ClockSettings.secondTickEnabled) {
            ensureTickSound()
            tickIfDue(l)
        } else {
            tickSound?.release()
            tickSound = null
        }

        if (ClockSettings.countdownNotify != CountdownBy.Off) {
            ensureCountdownSounds()
        } else {
            // Clean up sounds when disabled
            countdownSound?.release();    countdownSound = null
            countdownEndSound?.release(); countdownEndSound = null
        }

        // Refresh the countdowns
        countDowns.forEach {
            it.onRefresh(l)
        }

    }

    /**
     * A tick plays only in the last 400 ms of a wall-clock second and at least 900 ms after the
     * last one. With lastTickTime 11700 and l 12650, 650 ≥ 600 and 950 ≥ 900, so it plays and
     * stores 12650. At l 13100 the window check fails (100 < 600), and at l 13620 it plays again.
     */
    fun tickIfDue(l:Long){
        val tickInterval = 900L
        val wallOk = l % 1000 >= 600L
        if (l - lastTickTime >= tickInterval && wallOk) { lastTickTime = l; tickSound?.play() }
    }

    /**
     * Both job lists are only touched inside withContext(Dispatchers.Main), so a new call always
     * sees the jobs of the one before it.
     */
    internal val vibrateJobs = ArrayList<Deferred<Any?>>()

    internal val flickerJobs = ArrayList<Deferred<Any?>>()




    /**
     * Cancels the vibrations still running from an earlier call, then starts 4 async steps for
     * VibrateBySecond or 7 for VibrateByHalfSecond, each given its index, and suspends until all
     * finish.
     */
    internal suspend fun onVibrates(i:Int) =
        withContext(Dispatchers.Main) {

            // Cancel any ongoing vibration jobs
            vibrateJobs.forEach { it.cancel() }
            vibrateJobs.clear()

            // Start the vibration jobs for the configured vibrate type
            when (ClockSettings.vibrateType) {
                FloatingVibrateType.VibrateBySecond -> {
                    repeat(4) {
                        vibrateJobs.add(async(block = FloatingNotifyHelperOnVibratesClosure3x2(it)))
                    }
                }
                FloatingVibrateType.VibrateByHalfSecond -> {
                    repeat(7) {
                        vibrateJobs.add(async(block = FloatingNotifyHelperOnVibratesClosure3x3(it)))
                    }
                }
            }
            // If a later call cancels these jobs while this one waits here, the wait ends with
            // cancellation rather than normal completion.
            vibrateJobs.awaitAll()
        }


    fun ensureTickSound() { if (tickSound == null) tickSound = SoundPlayer(R.raw.tick) }

    internal fun ensureCountdownSounds() {
        if (countdownSound == null) countdownSound = SoundPlayer(R.raw.countdown)
        if (countdownEndSound == null) countdownEndSound = SoundPlayer(R.raw.countdown_end)
    }

    /**
     * When either player is missing, both are created and the method polls up to 101 times at 10
     * ms, about one second, for countdownSound to load. The loop does not check countdownEndSound.
     */
    internal suspend fun onVoice(diff: Int) = withContext(Dispatchers.Main) {
        if (countdownSound == null || countdownEndSound == null) {
            ensureCountdownSounds()
            // Wait until the countdown sound is ready, polling every 10 ms
            for (attempt in 0 until 101) {
                if (countdownSound?.isLoaded() == true) break
                delay(10)
            }
        }

        countdownSound?.playWithDelay(0)
        countdownEndSound
            ?.playWithDelay(diff.toLong() - CountdownNotificationType.Voice.prefix)
    }

    internal suspend fun onFlicker(i:Int){
        withContext(Dispatchers.Main) {
            // Without a colour style there is nothing to restore after flickering, so the method
            // returns without flickering.
            val style = colorStyle ?: return@withContext
            val orange  = ResourceTextHelper.getColor(binding,
                R.color.bgFloatingOrange
            )
            // The flicker background starts from the orange resource and is adjusted by
            // adjustUntilDistinct, with 16, against the card's current background.
            val flickerBg = orange.adjustUntilDistinct(style.backgroundColor, 16)
            val white = ResourceTextHelper.getColor(binding.root,
                R.color.whiteStatic
            )
            // A temporary style with white for both first colours, the flicker background and 1f;
            // each of the four steps gets both this style and the original one.
            val temp = FloatingColorStyle(FloatingColor(white, white, flickerBg, 1f))
            flickerJobs.forEach { it.cancel() }
            flickerJobs.clear()
            repeat(4) {
                flickerJobs.add(async(block = FloatingNotifyHelperOnFlickerClosure2x2(it, this@FloatingNotifyHelper, flickerBg, temp, style)))
            }
            flickerJobs.awaitAll()
        }
    }

    /**
     * Animates the progress view and the dock's progress over the countdown of
     * [CountdownNotificationType.Progress], then hides them again.
     */
    internal suspend fun onShowProgress(i:Int){
        withContext(Dispatchers.Main) {
            binding.viewProgress.min = 0
            val type = CountdownNotificationType.Progress
            // The max becomes the countdown length, so the bar's value is simply the time elapsed
            // since start.
            binding.viewProgress.max = type.countDown
            binding.viewProgress.progress = 0
            progressListener?.invoke(true)
            binding.viewProgress.show()
            dockView.setProgressVisibility(true)
            val start = TimeExt.now()
            // This calls now() a second time, so the loop runs from start until countDown after
            // that second reading.
            val end = TimeExt.now() + type.countDown
            while (TimeExt.now() <= end) {
                // Every 16 ms the elapsed Long is converted to Int and the dock is given the bar's
                // percentage scaled by 100.
                binding.viewProgress.progress = NumberFormatExt.toIntOrDefault(TimeExt.now() - start)
                dockView.setProgress(binding.viewProgress.percentage * 100f)
                delay(16)
            }
            // After the loop the listener, the card's bar and the dock's progress are all turned
            // off.
            progressListener?.invoke(false)
            binding.viewProgress.invisible()
            dockView.setProgressVisibility(false)
        }
    }

}
