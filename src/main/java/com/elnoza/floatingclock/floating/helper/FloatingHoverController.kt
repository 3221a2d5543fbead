/*
 * Builds a hover overlay of control buttons for a floating view, wires each button to clock-mode,
 * countdown, navigation or service actions, and hides the overlay automatically. The one
 * hideRunnable posted on the root layout acts as the hide timer: show, scheduleAutoHide, the end
 * of scaling and each action remove it before posting it again. applyStyle fits the overlay and
 * its button row to the window's size. updateForContentType picks which buttons appear. attachTo
 * and removeFromParent move the root between containers.
 */
package com.elnoza.floatingclock.floating.helper

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.view.children
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.fadeIn
import com.elnoza.base.ext.fadeOut
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.inflater
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.postDelayed
import com.elnoza.base.ext.setClickListener
import com.elnoza.base.ext.setLayoutGravity
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTintColor
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutFloatingHoverBinding
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.floating.view.FloatingView
import com.elnoza.floatingclock.floating.view.PassThroughLayout
import com.elnoza.floatingclock.floating.view.ScaleHandleView

/**
 * 悬浮窗悬浮态控制器
 *
 * 负责管理悬浮窗展开时的交互按钮显示、隐藏、动画、按钮点击行为。
 */
class FloatingHoverController(private val floatingView: FloatingView) {

    /**
     * Inflated with no parent and without attaching, so the root has no parent until attachTo adds
     * it to a container.
     */
    private val binding = LayoutFloatingHoverBinding.inflate(floatingView.context.inflater, null, false)

    val rootLayout: PassThroughLayout get() = binding.root
    val cardHover: CardView get() = binding.cardHover
    val scaleHandle: ScaleHandleView get() = binding.scaleHandle
    val llButton: LinearLayout get() = binding.llButton
    val imgHome: ImageView get() = binding.imgHome
    val imgSwitch: ImageView get() = binding.imgSwitch
    val imgPaste: ImageView get() = binding.imgPaste
    val imgPause: ImageView get() = binding.imgPause
    val imgReset: ImageView get() = binding.imgReset
    val imgClose: ImageView get() = binding.imgClose

    /** 自动隐藏的延时 Runnable */
    private val hideRunnable = Runnable { hideWithAnimation() }

    /**
     * Clicks guarded by isAnimating are ignored while a fade is attached and not yet ended, so a
     * tap during a fade starts no second action; the pause and reset clicks have no such guard.
     */
    init {
        // 初始状态隐藏交互按钮，直到用户触发显示
        rootLayout.hide()
        // 点击根布局时隐藏交互按钮（退出悬浮态）
        rootLayout.setClickListener { if (!isAnimating()) hideWithAnimation() }
        // 关闭悬浮窗
        imgClose.setClickListener {
            // Cancelling the pending hide before stopping the service leaves no hide timer queued
            // on this view.
            rootLayout.removeCallbacks(hideRunnable)
            FloatDialogService.stopService()
        }
        // 缩放手柄配置
        scaleHandle.scaleParent = floatingView
        // While a scale drag runs, the timer is cancelled so the overlay cannot fade under the
        // user's finger; when the drag ends, a fresh three-second countdown starts.
        scaleHandle.onScaleStatusChangeListener = { isScaling ->
            if (isScaling) rootLayout.removeCallbacks(hideRunnable)
            else {
                rootLayout.removeCallbacks(hideRunnable)
                rootLayout.postDelayed(hideRunnable, 3.toMillis())
            }
        }
        // 缩放手柄点击循环档位
        scaleHandle.setClickListener { if (!isAnimating()) { floatingView.scaleToNextStep(); scheduleAutoHide() } }
        // 主页
        imgHome.setClickListener {
            if (!isAnimating()) {
                // Opens the home screen, asks the floating service to stop, then fades the overlay
                // out.
                ActivityNavigator.openHome(MyApplication.instance)
                FloatDialogService.stopService()
                hideWithAnimation()
            }
        }
        // 时钟
        imgSwitch.setClickListener(200L) {
            if (!isAnimating()) {
                ClockMode.switchMode()
                scheduleAutoHide()
            }
        }
        // 粘贴
        imgPaste.setClickListener {
            if (!isAnimating()) {
                ActivityNavigator.instance.shareTranslate(MyApplication.instance)
                hideWithAnimation()
            }
        }
        // 暂停/继续
        imgPause.setClickListener {
            // Only flips the flag; the play or pause icon is chosen in updateForContentType, so
            // the icon changes only when that method runs again.
            ToolCountdown.instance.isPaused2 = !ToolCountdown.instance.isPaused2
            scheduleAutoHide()
        }
        // 重置计时
        imgReset.setClickListener {
            ToolCountdown.instance.restartTiming()
            scheduleAutoHide()
        }
    }

    /**
     * With no Animation attached, the let yields null, and the overlay is then treated as not
     * animating.
     */
    fun isAnimating(): Boolean = binding.root.animation?.let { !it.hasEnded() }.isTrue

    fun hideWithAnimation() {
        // Cancelling first keeps a queued hide from firing again after this manual hide.
        rootLayout.removeCallbacks(hideRunnable)
        rootLayout.fadeOut(100L)
    }

    /**
     * 将样式配置应用到交互按钮视图
     */
    fun applyStyle(style: FloatingWindowStyle) {
        binding.cardHover.radius = style.radius.toFloat()
        rootLayout.setSize(style.width, style.height)
        // 窗口较小时按比例缩小按钮
        if (style.width <= 120.dpToPx()) {
            llButton.scaleX = style.width / 120.dpToPx().toFloat()
            llButton.scaleY = style.width / 120.dpToPx().toFloat()
        } else if (style.height <= 50.dpToPx()) {
            llButton.scaleX = style.height / 50.dpToPx().toFloat()
            llButton.scaleY = style.height / 50.dpToPx().toFloat()
        } else {
            llButton.scaleX = 1f
            llButton.scaleY = 1f
        }
        imgClose.setPadding(style.padding, style.padding)
        scaleHandle.setPadding(bottom = style.padding, right = style.padding)
        // Windows shorter than 80dp centre the button row; taller ones pin it to the bottom-left.
        llButton.setLayoutGravity(if (style.height < 80.dpToPxInt()) Gravity.CENTER else Gravity.BOTTOM or Gravity.LEFT)
    }

    /** 根据当前 [type] 精细控制各按钮的可见性 */
    fun updateForContentType(type: FloatingContentType) {
        imgPaste.visibility = if (type == FloatingContentType.Translate) View.VISIBLE else View.GONE
        // Pause appears only for the three timing types and only when the countdown reports that
        // it can pause; Reset is shown for CountUp and CountLoop but not for Countdown.
        imgPause.visibility = if ((type == FloatingContentType.Countdown
                    || type == FloatingContentType.CountUp
                    || type == FloatingContentType.CountLoop)
            && ToolCountdown.instance.canPause
        ) View.VISIBLE else View.GONE
        imgReset.visibility = if (type == FloatingContentType.CountUp
            || type == FloatingContentType.CountLoop
        ) View.VISIBLE else View.GONE
        imgPause.setImageResource(if (ToolCountdown.instance.isPaused2) R.drawable.ic_dialog_play else R.drawable.ic_dialog_pause)
        imgPause.setTintColor(imgPause.context.getColor(R.color.blackStatic))
        imgReset.setTintColor(imgReset.context.getColor(R.color.blackStatic))
        // 可见按钮个数小于3个时才显示主页按钮
        val count = llButton.children.count { it != llButton && it.visibility == View.VISIBLE }
        imgHome.visibility = if (count < 3) View.VISIBLE else View.GONE
    }

    /** 切换交互按钮的显示和隐藏 */
    fun toggle() {
        if (rootLayout.visibility == View.VISIBLE) hideWithAnimation() else show()
    }

    /** 显示交互按钮 */
    fun show() {
        // Removing before posting keeps repeated show calls from stacking timers; the large z
        // raises the overlay above its siblings in the container.
        rootLayout.removeCallbacks(hideRunnable)
        rootLayout.fadeIn(100L)
        rootLayout.postDelayed(hideRunnable, 3.toMillis())
        rootLayout.z = 999f
    }

    /** 为下一次动作重置自动隐藏定时器 */
    fun scheduleAutoHide() {
        // Each action restarts the three-second window, so the overlay stays up while the user
        // keeps pressing buttons.
        rootLayout.removeCallbacks(hideRunnable)
        rootLayout.postDelayed(hideRunnable, 3.toMillis())
    }

    /** 将根布局添加到指定父 ViewGroup */
    fun attachTo(container: ViewGroup) {
        (rootLayout.parent as? ViewGroup)?.removeView(rootLayout)
        // A View can have only one parent, so the removal above is needed; addView throws
        // IllegalStateException when the child is still attached elsewhere.
        container.addView(rootLayout)
    }

    /** 从父 ViewGroup 中移除 */
    fun removeFromParent() {
        (rootLayout.parent as? ViewGroup)?.removeView(rootLayout)
    }
}
