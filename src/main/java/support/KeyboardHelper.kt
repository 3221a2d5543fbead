package support

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Window
import android.widget.EditText
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.common.helper.DispatchTouchEventResult

/**
 * 点击输入框以外的区域时收起键盘
 */
class KeyboardHelper {
    private val rect = Rect()

    fun dispatchTouch(window: Window?, ev: MotionEvent): DispatchTouchEventResult {
        if (ev.action != MotionEvent.ACTION_DOWN) return DispatchTouchEventResult.Super
        val focused = window?.currentFocus as? EditText ?: return DispatchTouchEventResult.Super
        focused.getGlobalVisibleRect(rect)
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            focused.hideKeyboard()
            focused.clearFocus()
        }
        return DispatchTouchEventResult.Super
    }
}
