package com.elnoza.floatingclock.partLink.activity

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpToPx
import com.elnoza.clock.R

/**
 * 介绍：长按列表项时弹出的单选项小弹窗（如“删除”）
 */
object PopupUtils {

    /**
     * 在 anchor 下方居中弹出一个选项，点击后关闭弹窗并执行 onClick
     */
    fun showSingleChoicePopupWindow(
        activity: Activity,
        anchor: View,
        onClick: () -> Unit,
        @StringRes textRes: Int
    ): PopupWindow? {
        // 页面已关闭时不再弹出
        if (activity.isFinishing || activity.isDestroyed) return null

        val textView = TextView(activity).apply {
            setText(textRes)
            setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(10))
            background = GradientDrawable().apply {
                cornerRadius = dp(8)
                setColor(ContextCompat.getColor(activity, R.color.bgDialog))
            }
        }
        val popup = PopupWindow(
            textView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            elevation = dp(4)
            setBackgroundDrawable(ColorDrawable(0))
        }
        textView.setOnClickListener {
            popup.dismiss()
            onClick()
        }
        // 先测量以便水平居中于 anchor，并向上偏移半个 anchor 高度
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val offsetX = (anchor.width - textView.measuredWidth) / 2
        val offsetY = -anchor.height / 2
        popup.showAsDropDown(anchor, offsetX, offsetY)
        return popup
    }
}
