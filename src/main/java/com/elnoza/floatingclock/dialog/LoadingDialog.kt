/*
 * Shows a small fixed-size loading dialog with a looping animation and an optional message. It
 * remembers which numeric type opened it, so callers can hide it or ask whether it is showing for
 * that type. The listener registered at construction stops the animation on every dismissal.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.WindowManager
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.databinding.DialogLoadingBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.mvvm.base.LoadingDialogInterface

class LoadingDialog(context: Context) : BaseDialog<DialogLoadingBinding>(context), LoadingDialogInterface {
    override fun getDialogHeight(): Int {
        return 90.dp
    }

    override fun getDialogWidth(): Int {
        return 90.dp
    }

    init {
        setOnDismissListener { onDismissStopAnimation(this, it) }
    }

    /**
     * Both the dim amount and the dim flag are cleared, so nothing behind the dialog is darkened.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.setDimAmount(0f) // 设置为0完全透明，或者 0.1f 看一点点
        // 或者直接清除Dim标志的原始颜色（如果不想要任何背景遮罩）
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * The untyped show hides the message label, so text left by an earlier showMessage does not
     * reappear.
     */
    override fun show() {
        setGone(binding.txtLoading)
        binding.imgLoading.play("loop")
        super.show()
    }

    /**
     * Set only by show(type, msg) and cleared by hide; null means no typed request is active.
     */
    var currentType: Int? = null
    override fun show(type: Int, msg: String?) {
        currentType = type
        showMessage(msg)
    }

    /**
     * The type argument is not compared: any hide clears the stored type and dismisses, even one
     * opened with another type.
     */
    override fun hide(type: Int) {
        currentType = null
        dismiss()
    }

    /**
     * A null type matches any showing dialog. Otherwise the stored type must match too: opened
     * with 2, isShowing(2) is true and isShowing(3) is false.
     */
    override fun isShowing(type: Int?): Boolean {
        if (type == null) {
            return isShowing()
        }
        return currentType != null &&
                currentType == type &&
                isShowing()
    }

    fun showMessage(text: String?) {
        if (text.isNullOrEmpty()) {
            setGone(binding.txtLoading)
        } else {
            binding.txtLoading.setText(text)
            setVisible(binding.txtLoading)
        }
        binding.imgLoading.play("loop")
        super.show()
    }

    companion object {
        fun onDismissStopAnimation(dialog: LoadingDialog, it: DialogInterface) {
            dialog.binding.imgLoading.stop()
        }
    }
}
