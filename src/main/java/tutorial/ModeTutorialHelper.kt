package tutorial

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutDialogBtnBinding
import com.elnoza.clock.databinding.LayoutModeChangeBinding
import com.elnoza.floatingclock.dialog.FloatingModeDialog
import com.elnoza.floatingclock.floating.base.FloatingMode
import toast.ToastUtil

/**
 * 浮窗模式切换引导
 *
 * 悬浮窗首次开启后，在首页按钮区上方盖一层提示（“点击这里可以切换时钟的显示模式”），
 * 提示中的按钮与首页按钮对齐，点击“切换模式”打开浮窗模式选择；模式切换后关闭提示并提示已切换。
 */
class ModeTutorialHelper(
    private val activity: AppCompatActivity,
    private val anchor: LayoutDialogBtnBinding,
) {
    private var popup: PopupWindow? = null
    private var lastMode: FloatingMode? = null

    /** 是否正在显示引导 */
    val isShowing: Boolean get() = popup?.isShowing == true

    /** 显示引导 */
    fun show() {
        val anchorView = anchor.root
        if (isShowing || activity.isFinishing || activity.isDestroyed || !anchorView.isAttachedToWindow) return

        val tutorial = LayoutModeChangeBinding.inflate(activity.layoutInflater)
        // 引导中的按钮与首页按钮保持同样的文字
        tutorial.layoutBtn.btnStartFloatingClock.text = anchor.btnStartFloatingClock.text
        tutorial.layoutBtn.txtDialogMode.text = anchor.txtDialogMode.text
        tutorial.layoutBtn.txtDialogMode.setOnClickListener {
            dismiss()
            FloatingModeDialog.show(activity.supportFragmentManager)
        }
        tutorial.layoutBtn.btnStartFloatingClock.setOnClickListener { dismiss() }
        tutorial.root.setOnClickListener { dismiss() }

        val window = PopupWindow(
            tutorial.root,
            anchorView.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnDismissListener { popup = null }
        }

        // 提示底部与首页按钮区底部对齐
        tutorial.root.measure(
            View.MeasureSpec.makeMeasureSpec(anchorView.width.coerceAtLeast(0), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val y = (location[1] + anchorView.height - tutorial.root.measuredHeight).coerceAtLeast(0)
        popup = window
        window.showAtLocation(anchorView, Gravity.TOP or Gravity.START, location[0], y)
    }

    /** 关闭引导 */
    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    /**
     * 浮窗模式变化：首次记录当前模式；之后模式切换时关闭正在显示的引导并提示已切换
     */
    fun onFloatingModeChange(mode: FloatingMode) {
        val changed = lastMode != null && lastMode != mode
        lastMode = mode
        if (changed && isShowing) {
            dismiss()
            ToastUtil.show(R.string.modeTutorialToast)
        }
    }
}
