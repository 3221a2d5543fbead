package items

import android.view.View
import app.items.BaseItem

/**
 * 带头像的设置项（图标 + 标题 + 用户头像 + 箭头）
 */
class IconItem(
    pageType: Int,
    spanSize: Int,
    onChange: ((View) -> Unit)?,
) : BaseItem(pageType, spanSize, onChange)
