/*
 * Runs a network speed test screen. The start button toggles a test in SpeedTestVM, whose two
 * flows are collected in initObserve: one carries delay, upload and download results, the other
 * whether a test is running. Each reported speed moves a needle dial through doAnim, using a
 * non-linear Mbps-to-angle scale. On cellular data a confirmation dialog must be accepted first.
 * onInsetsChange scales the header and dial down on narrow screens and centres content with a
 * shared offset.
 */
package com.elnoza.floatingclock.partTools.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.animation.LinearInterpolator
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.formatNumber
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.isCellularConnected
import com.elnoza.base.ext.setDebounceClick
import com.elnoza.base.ext.setHeight
import com.elnoza.base.ext.setMargin
import com.elnoza.base.ext.setWidth
import com.elnoza.base.ext.show
import com.elnoza.base.ext.updateMargin
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySpeedTestBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.TrafficSpeedMonitor
import com.elnoza.floatingclock.partTools.dialog.SpeedtestResultDialog
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory

@SuppressLint("CustomSplashScreen")
class SpeedTestActivity : BaseActivity<ActivitySpeedTestBinding>() {

  internal val resultDialog: SpeedtestResultDialog by lazy { SpeedtestResultDialog(this) }

  /**
   * Scoped to this activity's viewModelStore, so the view model is created on first access and
   * reused afterwards.
   */
  private val speedTestVM: SpeedTestVM by ViewModelLazy(
      SpeedTestVM::class,
      { viewModelStore },
      SpeedTestActivitySpecialInlinedViewModelsDefaultClosure2({ defaultViewModelProviderFactory }, this),
      { defaultViewModelCreationExtras }
  )

  private var interpolator: LinearInterpolator = LinearInterpolator()

  /**
   * Holds the running needle animation so the next doAnim call can stop it before starting
   * another.
   */
  private var animator: ValueAnimator? = null
  /**
   * Design widths in pixels, used in onInsetsChange as the thresholds below which the header and
   * dial are scaled down.
   */
  private val topWidth = DpUtil.dpToPx(360).toFloat()
  private val dialWidth = DpUtil.dpToPx(320).toFloat()

  /**
   * Animates the needle from its current rotation to the target over reportInterval, so each
   * animation fills the gap until the next report. The progress bar follows the angle: rotation
   * -135 gives 0, 0 gives 50 and 135 gives 100.
   */
  private fun doAnim(targetRotation: Float) = binding.run {
    if (imgArrow.rotation == targetRotation) return@run

    // Detaching and cancelling the previous animator keeps two animations from writing the
    // rotation at once.
    animator?.removeAllUpdateListeners()
    animator?.cancel()

    animator = ValueAnimator.ofFloat(imgArrow.rotation, targetRotation)
    animator?.setTarget(imgArrow)
    animator?.interpolator = interpolator
    animator?.duration = speedTestVM.reportInterval
    animator?.addUpdateListener {
      val rotation = it.animatedValue as Float
      imgArrow.rotation = rotation
      progressBar.progress = (rotation + 135) / 270 * 100
    }
    animator?.start()
  }

  /**
   * The setX calls zero the texts and set the idle visibility, then each row is flipped to its
   * running state before the view model starts.
   */
  private fun onTestStart(isMobileData: Boolean) = binding.run {
    setDelay(0, false)
    setUpload(0, false)
    setDownload(0, false)
    imgAnimDelay.hide()
    imgAnimDelay.play()
    llDelay.show()
    imgAnimUpload.hide()
    imgAnimUpload.play()
    llUpload.show()
    imgAnimDownload.hide()
    imgAnimDownload.play()
    llDownload.show()
    speedTestVM.start(isMobileData)
  }

  internal fun resetSpeedMeter() = binding.run {
    doAnim(-135f)
    txtSpeedMbps.text = 0.formatNumber(2)
  }

  /**
   * A negative delay shows the failed text, otherwise the value is shown in milliseconds. Calling
   * this also restores the row's idle visibility.
   */
  internal fun setDelay(delayMs: Long, isResult: Boolean) = binding.run {
    imgAnimDelay.show()
    imgAnimDelay.stop()
    llDelay.hide()
    txtDelay.text = if (delayMs < 0) {
      ResourceTextHelper.getText(this@SpeedTestActivity, R.string.toolSpeedTestFailed)
    } else {
      ResourceTextHelper.getText(this@SpeedTestActivity, R.string.unitMs, delayMs.toString())
    }
  }

  /**
   * A negative rate shows the failed text. For live updates (isResult false) the rate also drives
   * the dial in bits: 1,250,000 B/s becomes 10,000,000 b/s, which is 10 Mbps.
   */
  internal fun setDownload(bytePerSec: Long, isResult: Boolean) = binding.run {
    imgAnimDownload.show()
    imgAnimDownload.stop()
    llDownload.hide()
    txtDownload.text = if (bytePerSec < 0) {
      ResourceTextHelper.getText(this@SpeedTestActivity, R.string.toolSpeedTestFailed)
    } else {
      TrafficSpeedMonitor.instance.formatSpeed(bytePerSec)
    }
    if (!isResult) {
      setSpeedMbps(bytePerSec * 8)
    }
  }

  /**
   * Each of the eight segments spans 33.75 degrees, 270 in all. For example, 35 Mbps falls in
   * 20..50, giving 2 + 15/30 = 2.5 segments and an angle of 2.5 × 33.75 − 135 = −50.625. Shared
   * boundaries give the same value from either side, so the scale is continuous.
   */
  private fun setSpeedMbps(bitPerSec: Long) = binding.run {
    // The dial is split into eight non-linear segments of equal angle
    val interval = 135f / 4

    var mbps = bitPerSec.coerceAtLeast(0) / (1000f * 1000f)
    var degree = when (mbps) {
      in -10f..0f -> 0f
      in 0f..10f -> 0f + mbps / 10f
      in 10f..20f -> 1f + (mbps - 10f) / 10f
      in 20f..50f -> 2f + (mbps - 20f) / 30f
      in 50f..100f -> 3f + (mbps - 50f) / 50f
      in 100f..200f -> 4f + (mbps - 100f) / 100f
      in 200f..300f -> 5f + (mbps - 200f) / 100f
      in 300f..600f -> 6f + (mbps - 300f) / 300f
      in 600f..1000f -> 7f + (mbps - 600f) / 400f
      else -> 8f
    }
    // Maps 0..8 segments to -135..135 degrees. Above 1000 Mbps the needle stays at 135.
    doAnim(degree * interval - 135)
    // The text shows the real Mbps even when the needle is pinned at the maximum.
    txtSpeedMbps.text = mbps.formatNumber(2)
  }

  internal fun setUpload(bytePerSec: Long, isResult: Boolean) = binding.run {
    imgAnimUpload.show()
    imgAnimUpload.stop()
    llUpload.hide()
    txtUpload.text = if (bytePerSec < 0) {
      ResourceTextHelper.getText(this@SpeedTestActivity, R.string.toolSpeedTestFailed)
    } else {
      TrafficSpeedMonitor.instance.formatSpeed(bytePerSec)
    }
    if (!isResult) {
      setSpeedMbps(bytePerSec * 8)
    }
  }

  /**
   * On cellular the test only starts from the dialog's positive button, with isMobileData set to
   * true.
   */
  private fun startTest() {
    if (isCellularConnected()) {
      DialogFactory.build()
          .title(R.string.homeToolNetSpeed)
          .message(R.string.homeToolNetSpeedOnMobileData)
          .positive(R.string.start, block = {
            onTestStart(true)
          })
          .create()
          .show(this@SpeedTestActivity)
    } else {
      onTestStart(false)
    }
  }

  /**
   * The view model is cancelled first, then the labels and needle go back to their idle state at
   * -135 degrees.
   */
  private fun stopTest() {
    speedTestVM.cancel()
    setDelay(0, false)
    setUpload(0, false)
    setDownload(0, false)
    resetSpeedMeter()
  }

  override fun initData() {

  }

  /**
   * Each collector gets its own launch because collecting a state flow never returns.
   */
  override fun initObserve() {
    flowLaunch {
      speedTestVM.speedTest.collect(SpeedTestActivityInitObserveClosure1x1(this@SpeedTestActivity))
    }
    flowLaunch {
      speedTestVM.speedTestStatus.collect(SpeedTestActivityInitObserveClosure2x1(this@SpeedTestActivity))
    }
  }

  override fun onInsetsChange(insets: WindowInsetsCompat) {
    binding.run {
      // Screen width capped by ScreenCenterHelper._threshold500.
      val width = getScreenWidth().coerceAtMost(ScreenCenterHelper._threshold500).toFloat()

      // The header keeps its design width and is scaled from its top-left corner. At 0.8 scale the
      // dial root is 89 × 0.8 + 50 ≈ 121dp tall, against 139dp unscaled.
      llTop.pivotX = 0f
      llTop.pivotY = 0f
      if (width < topWidth) {
        val scale = width / topWidth
        llTop.setWidth(topWidth)
        llTop.scaleX = scale
        llTop.scaleY = scale
        clDialRoot.setHeight(DpUtil.dp(89).times(scale).toInt() + DpUtil.dp(50))
      } else {
        llTop.setWidth(-1)
        llTop.scaleX = 1f
        llTop.scaleY = 1f
        clDialRoot.setHeight(DpUtil.dp(139))
      }

      // The dial shrinks about its top centre, so it stays horizontally centred.
      flDial.pivotY = 0f
      flDial.pivotX = flDial.measuredWidth / 2f
      if (width < dialWidth) {
        flDial.scaleX = width / dialWidth
        flDial.scaleY = width / dialWidth
      } else {
        flDial.scaleX = 1f
        flDial.scaleY = 1f
      }

      // The callback's offset is added to the scroll view's margins on both sides and to the start
      // button's 38dp margins.
      ScreenCenterHelper.emitCenteredOffset(this@SpeedTestActivity) {
        scrollView.updateMargin(left = it, right = it)
        txtStart.setMargin(
            start = DpUtil.dp(38) + it,
            end = it + DpUtil.dp(38)
        )
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun ActivitySpeedTestBinding.initView() {
    ToolbarHelper(this@SpeedTestActivity, binding.toolbar)
        .setTitleRes(R.string.homeToolNetSpeed)
        .addRightIcon(R.drawable.ic_history, click = {
          ActivityNavigator.startSpeedTestHistory(it.context)
        })
    progressBar.max = 133
    txtStart.setDebounceClick {
      // A true status means a test is running, so the button stops it. Otherwise the button starts
      // a test.
      if (speedTestVM.speedTestStatus.value) {
        stopTest()
      } else {
        startTest()
      }
    }

    // The screen opens in the idle state, with zeroed rows and the needle at its minimum.
    setDelay(0, false)
    setUpload(0, false)
    setDownload(0, false)
    resetSpeedMeter()
  }

}
