/*
 * Text-only entry that passes 0 for pageType and spanSize, so its title is null. It reads text and
 * text size from resource ids once at construction and is always visible, whatever the visible
 * flag says.
 */
package app.items

import android.view.View
import com.elnoza.base.ext.ResourceTextHelper

class TextItem(
    textRes: Int,
    textSizeRes: Int,
    onChange: ((View)-> Unit)? = null,
) : BaseItem(0,  0, onChange) {
    /** 总是可展示   */
    private val alwaysVisible = true

    override val isVisible get() = alwaysVisible
    /** 文本   */
    val text: String = ResourceTextHelper.getText(textRes)
    /** 文字大小   */
    val textSize: Float = ResourceTextHelper.getTextSize(textSizeRes)
}
