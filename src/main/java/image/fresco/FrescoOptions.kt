/*
 * Mutable set of per-load options that the loaders' block fills; a null field means that setting
 * is left untouched.
 */
package image.fresco

import com.facebook.drawee.drawable.ScalingUtils.ScaleType

data class FrescoOptions(
    var placeholderRes: Int? = null,
    var errorRes: Int? = null,
    var circle: Boolean? = null,
    var cornerRadius: Float? = null,
    var borderWidth: Float? = null,
    var borderColor: Int? = null,
    var fadeDuration: Int? = null,
    var scaleType: ScaleType? = null,
    var progressiveRendering: Boolean? = null,
    var autoPlayAnimations: Boolean? = null,
    var width: Int? = null,
    var height: Int? = null
) {
    /**
     * Setting both sizes enables the resize in buildRequest, and null turns it off.
     */
    fun setSize(size: Int?) {
        width = size
        height = size
    }
}
