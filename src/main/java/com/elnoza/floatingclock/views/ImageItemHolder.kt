/*
 * Wraps one inflated image slot so callers can drive it through a URL, a loading flag and a
 * clearable flag instead of touching its views directly. Each setter stores its flag and then
 * calls refreshState, which picks exactly one display: the loading animation, the loaded image, or
 * the add placeholder. Taps on the image and clear views are passed to the listener together with
 * this holder, which carries its position. applyStyle and applyLayout restyle and resize the root
 * frame, and the loading animation view is only created the first time it is needed.
 */
package com.elnoza.floatingclock.views

import com.elnoza.base.ext.dp
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Loop
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.applyGravity
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.layoutInflater
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddingAll
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemAddImageBinding
import com.elnoza.floatingclock.views.background.BgFrameLayout
import image.fresco.clearImage
import image.fresco.loadUrl
class ImageItemHolder(private val context: Context, val position: Int, internal val listener: OnItemImageClickListener) : ViewExtInterface {
    private val binding = ItemAddImageBinding.inflate(layoutInflater(context), null, false)
    private var imageUrl: String? = null
    private var loading = false
    private var clearable = true
    private var loadingView: RiveAnimationView? = null

    init {
        // Tapping the clear icon only reports a delete; the holder keeps its URL, so the listener
        // must call reset or setImageUrl to actually clear it.
        binding.imgClear.onClick { listener.onDeleteClick(this) }
        binding.imgShow.onClick {
            // The same tap means preview once a non-empty URL is set, and a request to add an
            // image otherwise.
            if (hasImage()) listener.onPreviewClick(this) else listener.onAddClick(this)
        }
        // reset runs last, so a new holder starts on the placeholder with the clear icon hidden.
        reset()
    }

    fun reset() {
        imageUrl = null
        loading = false
        refreshState()
    }

    fun hasImage(): Boolean {
        // Null and empty URLs both count as no image, so setImageUrl("") shows the placeholder and
        // hides the clear icon.
        return imageUrl?.isNotEmpty() == true
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getRootLayout(): BgFrameLayout {
        return binding.root
    }

    fun getLoadingView(): RiveAnimationView? {
        // The view is built once, on first request, and never in layout preview, where this
        // returns null and the callers' safe calls skip it.
        if (!getRootLayout().isInEditMode && loadingView == null) {
            loadingView = RiveAnimationView(binding.root.context)
            getRootLayout().addView(loadingView)
            loadingView?.setSize(30.dp, 30.dp)
            loadingView?.applyGravity(Gravity.CENTER)
            // It starts hidden and not autoplaying; showLoading makes it visible and plays it, and
            // the other two displays stop and hide it again.
            loadingView?.gone()
            loadingView?.alignment = Alignment.CENTER
            loadingView?.setRiveResource(
                resId = R.raw.loading,
                animationName = "loop",
                autoplay = false,
                loop = Loop.LOOP
            )
        }
        return loadingView
    }

    fun showPlaceholder() {
        getLoadingView()?.stop()
        getLoadingView().gone()
        if (!getRootLayout().isInEditMode) binding.imgShow.clearImage()
        binding.imgShow.setImageResource(R.mipmap.ic_image_add)
    }

    fun showImage(url: String) {
        getLoadingView()?.stop()
        getLoadingView().gone()
        binding.imgShow.loadUrl(url) {
            // The inner corner is the frame's corner minus its stroke so the image sits inside the
            // border; for example, corner 12 and stroke 2 give radius 10.
            cornerRadius = (binding.root.getCorner() - binding.root.getStrokeWidth())
        }
    }

    fun showLoading() {
        binding.imgShow.clearImage()
        getLoadingView().visible()
        getLoadingView()?.play()
    }

    fun refreshState() {
        // The clear icon needs all three conditions at once: clearable, a non-empty URL, and not
        // loading.
        binding.imgClear.visibility = if (clearable && hasImage() && !loading) View.VISIBLE else View.GONE
        // Loading takes priority over an image, so a URL set earlier stays stored but hidden until
        // loading is turned off.
        when {
            loading -> showLoading()
            hasImage() -> showImage(requireNotNull(imageUrl))
            else -> showPlaceholder()
        }
    }

    fun setClearable(clearable: Boolean) {
        this.clearable = clearable
        refreshState()
    }

    fun setImageUrl(url: String?) {
        this.imageUrl = url
        // A new URL always ends the loading state, so callers don't need a separate
        // setLoading(false).
        loading = false
        refreshState()
    }

    fun setLoading(isLoading: Boolean) {
        this.loading = isLoading
        refreshState()
    }

    fun applyStyle(
        bgColor: Int,
        bgAlpha: Float,
        strokeColor: Int,
        strokeWidth: Float,
        strokeRadius: Float,
    ) {
        binding.root.setBgColor(bgColor)
        binding.root.setBgAlpha(bgAlpha)
        binding.root.setStrokeColor(strokeColor)
        binding.root.setStrokeWidth(strokeWidth)
        binding.root.setCorner(strokeRadius)
        // Insetting the image by the stroke width keeps it from drawing over the border; the
        // following refreshState reloads the image with the new corner radius.
        binding.imgShow.setPaddingAll(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        refreshState()
    }


    fun applyLayout(
        wh: Int,
        marginStart: Int,
        marginBottom: Int,
    ) {
        // Margins read as 0 when the params are not margin params; the setters run only when the
        // size or either margin differs, so repeating the same values changes nothing.
        val oldSizeChange = binding.root.layoutParams.width != wh || binding.root.layoutParams.height != wh
        val oldMarginChange = ((binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) != marginStart
                || ((binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != marginBottom
        if (oldSizeChange || oldMarginChange) {
            binding.root.setSize(wh, wh)
            binding.root.setMargins(left = marginStart, bottom = marginBottom)
        }
    }

    override val ctx: Context
        get() = context
}
