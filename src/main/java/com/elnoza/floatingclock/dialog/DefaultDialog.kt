/*
 * Builds a message dialog with a title, body text and up to three buttons from string resources,
 * where a null resource hides that part. Every button dismisses the dialog by default. The
 * set...Listener methods and showWithConfirm replace a button's click handler with one that runs
 * the callback and then dismisses. An optional countdown, set before show(), keeps the confirm
 * button disabled and greyed with the remaining seconds appended until it reaches zero. Setters
 * return the dialog so calls can be chained before show().
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.elnoza.base.ext.disable
import com.elnoza.base.ext.enable
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.postDelayed
import com.elnoza.base.ext.setDebouncedClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogDefaultBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog

class DefaultDialog(
    ctx: Context,
    @StringRes title: Int?,
    @StringRes msg: Int?,
    @StringRes confirm: Int,
    @StringRes cancel: Int?
) : BaseDialog<DialogDefaultBinding>(ctx) {
    /**
     * Seconds the confirm button stays locked. Only show() reads it, so it must be set before
     * show() to have any effect; zero or less means no lock.
     */
    private var countdown = 0
    /**
     * The confirm label and colors are saved at show() because startCountdown overwrites both
     * while it ticks and restores them when it reaches zero.
     */
    private var confirmText: CharSequence? = null
    private var confirmTextColors: ColorStateList? = null

    init {
        //标题
        if (title != null) {
            setTitleRes(title)
        } else {
            // The cast picks the String? overload, since a bare null would match both
            // setTitle(String?) and setTitle(CharSequence?); a null title hides the view.
            setTitle(null as String?)
        }

        //内容
        if (msg != null) {
            setContentRes(msg)
        } else {
            setContentText(null)
        }

        //取消
        binding.txtButton2.isVisible = cancel != null
        // The neutral button stays hidden until setNeutralButton shows it.
        binding.txtButton3.hide()
        if (cancel != null) {
            binding.txtButton2.setText(cancel)
        }

        //确认
        binding.txtButton1.setText(confirm)

        //监听
        binding.txtButton1.setDebouncedClick { dismiss() }
        binding.txtButton2.setDebouncedClick { dismiss() }
        binding.txtButton3.setDebouncedClick { dismiss() }

        setCancelable(true)
    }

    fun setTitleRes(@StringRes title: Int): DefaultDialog {
        binding.txtTitle.show()
        binding.txtTitle.setText(title)
        return this
    }

    fun setTitle(title: String?): DefaultDialog {
        // Null or empty hides the view and leaves its previous text in place.
        binding.txtTitle.isVisible = !title.isNullOrEmpty()
        if (!title.isNullOrEmpty()) {
            binding.txtTitle.text = title
        }
        return this
    }

    override fun getDialogWidth(): Int = 280.dp

    fun setContentText(msg: CharSequence?): DefaultDialog {
        binding.txtContent.isVisible = !msg.isNullOrEmpty()
        if (!msg.isNullOrEmpty()) {
            // Spanned text is set as a SPANNABLE buffer with LinkMovementMethod so its link spans
            // can be tapped. Plain text clears the movement method so link handling from an
            // earlier Spanned call does not remain.
            if (msg is Spanned) {
                binding.txtContent.setText(msg, TextView.BufferType.SPANNABLE)
                binding.txtContent.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.txtContent.text = msg
                binding.txtContent.movementMethod = null
            }
        }
        return this
    }

    fun setContentRes(@StringRes msg: Int): DefaultDialog {
        binding.txtContent.show()
        binding.txtContent.setText(msg)
        return this
    }

    fun setConfirmListener(confirmListener: ((View) -> Unit)?): DefaultDialog {
        binding.txtButton1.setDebouncedClick {
            confirmListener?.invoke(it)
            dismiss()
        }
        return this
    }

    fun setCancelListener(cancelListener: ((View) -> Unit)?): DefaultDialog {
        binding.txtButton2.setDebouncedClick {
            cancelListener?.invoke(it)
            dismiss()
        }
        return this
    }

    fun setNeutralButton(more: Int, listener: ((View) -> Unit)?) {
        binding.txtButton3.show()
        binding.txtButton3.setText(more)
        binding.txtButton3.setDebouncedClick {
            listener?.invoke(it)
            dismiss()
        }
    }

    fun setCountdown(second: Int) {
        this.countdown = second
    }

    override fun setTitle(title: CharSequence?) {
        binding.txtTitle.isVisible = !title.isNullOrEmpty()
        if (!title.isNullOrEmpty()) {
            binding.txtTitle.text = title
        }
    }

    override fun show() {
        super.show()
        // Example: setCountdown(3) then show() displays "OK (3)", "OK (2)" and "OK (1)" one second
        // apart, then the plain, enabled "OK" after three seconds.
        if (countdown > 0) {
            confirmText = binding.txtButton1.text
            confirmTextColors = binding.txtButton1.textColors
            startCountdown(countdown)
        }
    }

    fun showWithConfirm(confirmListener: ((View) -> Unit)?) {
        binding.txtButton1.setDebouncedClick {
            confirmListener?.invoke(it)
            dismiss()
        }
        show()
    }

    fun startCountdown(countdown: Int) {
        // Each call shows the given count and schedules itself one second later with the count
        // minus one. When that value reaches zero, it re-enables the button and restores the saved
        // label and colors instead.
        if (countdown <= 0) return

        binding.txtButton1.disable()
        binding.txtButton1.setTextColorRes(R.color.textQuaternary)
        binding.txtButton1.text = "$confirmText ($countdown)"

        binding.txtButton1.postDelayed(1000L) {
            val nextCountdown = countdown - 1
            if (nextCountdown <= 0) {
                binding.txtButton1.enable()
                binding.txtButton1.setTextColor(confirmTextColors)
                binding.txtButton1.text = confirmText
            } else {
                startCountdown(nextCountdown)
            }
        }
    }

    fun setConfirmTextColor(colorRes: Int) {
        binding.txtButton1.setTextColorRes(colorRes)
    }

    /**
     * Routes the platform resource-id title into txtTitle, which is then always shown.
     */
    override fun setTitle(titleId: Int) {
        setTitleRes(titleId)
    }
}
