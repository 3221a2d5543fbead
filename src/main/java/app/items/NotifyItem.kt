/*
 * Entry that also carries an optional hasNotify provider. Its setter is private, so the chainable
 * setHasNotify is the only way to set it.
 */
package app.items

import android.view.View

/**
 * 通知可见项
 * @property hasNotify (() -> Any)?
 */
class NotifyItem(
    pageType: Int,
    spanSize: Int,
    onChange: ((View)-> Unit)?,
) : BaseItem(pageType, spanSize, onChange ) {
    var hasNotify: (()-> Any?)? = null
        private set

    fun setHasNotify(hasNotify: ()-> Any?): NotifyItem {
        this.hasNotify = hasNotify
        return this
    }
}
