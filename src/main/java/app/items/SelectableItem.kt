/*
 * Entry with a selectedProvider that returns a nullable String, and whose color starts as blue.
 */
package app.items

import android.view.View
import com.elnoza.clock.R

/**
 * 可选择项
 *
 * @property selectedProvider () -> Boolean
 */
class SelectableItem(
    pageType: Int,
    spanSize: Int,
    val selectedProvider: (() -> String?),
    onChange: ((View)-> Unit)?,
) : BaseItem(
    pageType,
    spanSize,
    onChange
){
    /**
     * Runs after BaseItem's initializer, so it overrides the default color. A later withColor call
     * still replaces it.
     */
    init {
        color = R.color.blue
    }
}
