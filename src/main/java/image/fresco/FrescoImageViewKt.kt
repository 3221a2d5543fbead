/*
 * Loads images into XImageView through Fresco. Each public loader turns its source into a Uri,
 * fills a FrescoOptions from the caller's block and passes both to loadUri. loadUri first applies
 * the display options to the view's drawee hierarchy. It then either clears the image for a null
 * Uri, or builds an ImageRequest and a controller that replaces the view's current one. Options
 * left null are never applied, so settings from earlier loads stay on the hierarchy.
 */
package image.fresco

import android.net.Uri
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnoza.base.ext.parseUriSafe
import com.elnoza.image.view.XImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import imageloader.DraweeControllerFactory

fun XImageView.loadUrl(
    url: String?,
    block: FrescoOptions.() -> Unit = {}
) {
    val options = FrescoOptions().apply(block)
    loadUri(this, url.parseUriSafe(), options)
}

fun XImageView.loadResource(
    resource: Int?,
    block: FrescoOptions.() -> Unit
) {
    val options = FrescoOptions().apply(block)
    loadUri(
        this, resource?.let { "res:///$it".parseUriSafe() }, options
    )
}

private fun ensureHierarchy(imageView: XImageView): GenericDraweeHierarchy {
    // An existing hierarchy is reused, and assigning it back makes later calls see the same
    // instance.
    val hierarchy = imageView.hierarchy ?: GenericDraweeHierarchyBuilder.newInstance(imageView.resources).build()
    imageView.hierarchy = hierarchy
    return hierarchy
}

private fun applyHierarchyOptions(imageView: XImageView, options: FrescoOptions) {
    val hierarchy = ensureHierarchy(imageView)
    options.placeholderRes?.let { hierarchy.setPlaceholderImage(it) }
    options.errorRes?.let { hierarchy.setFailureImage(it) }
    options.scaleType?.let { hierarchy.actualImageScaleType = it }
    options.fadeDuration?.let { hierarchy.setFadeDuration(it) }

    val borderWidth = options.borderWidth
    val borderColor = options.borderColor
    // Rounding params are only touched when some rounding option is set
    if (options.circle != null || options.cornerRadius != null || (borderWidth != null && borderColor != null)) {
        // Starting from the current params keeps options that are not given, e.g. cornerRadius =
        // 8f with circle null sets the corners but leaves circle mode as it was.
        val rounding = hierarchy.roundingParams ?: RoundingParams()
        when (options.circle) {
            true -> rounding.setRoundAsCircle(true)
            false -> rounding.setRoundAsCircle(false)
            null -> Unit
        }
        options.cornerRadius?.let { rounding.setCornersRadius(it) }
        // A border needs both width and color; one of them alone is ignored.
        if (borderWidth != null && borderColor != null) {
            rounding.setBorder(borderColor, borderWidth)
        }
        hierarchy.roundingParams = rounding
    }
}

private fun loadUri(
    imageView: XImageView,
    uri: Uri?,
    options: FrescoOptions
) {
    // Hierarchy options are applied before the null check, so they also take effect when the image
    // is cleared.
    applyHierarchyOptions(imageView, options)
    if (uri == null) {
        imageView.setImageURI(null as Uri?)
        return
    }
    val request = buildRequest(imageView, uri, options)
    val controller: DraweeController = buildController(imageView, request, options)
    imageView.controller = controller
}

private fun buildRequest(
    imageView: XImageView,
    uri: Uri,
    options: FrescoOptions
): ImageRequest {
    val builder = ImageRequestBuilder.newBuilderWithSource(uri)
    val width = options.width
    val height = options.height
    // Resize is requested only when both sizes are set; width = 200 with height null requests no
    // resize.
    if (width != null && height != null) {
        builder.setResizeOptions(ResizeOptions(width, height))
    }
    options.progressiveRendering?.let { builder.setProgressiveRenderingEnabled(it) }
    return builder.build()
}

private fun buildController(
    imageView: XImageView,
    request: ImageRequest,
    options: FrescoOptions
): DraweeController {
    val builder = DraweeControllerFactory.newBuilder()
        .setOldController(imageView.controller)
        .setImageRequest(request)
    options.autoPlayAnimations?.let { builder.setAutoPlayAnimations(it) }
    return builder.build()
}

fun XImageView.clearImage() {
    // Skips FrescoOptions and the hierarchy setup and shows a transparent color resource.
    setImageResource(android.R.color.transparent)
}
