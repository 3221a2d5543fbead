/*
 * Overlay placed over a separate content view to show a loading animation, an error or an empty
 * state, swapping visibility with that content. showOverlay and hideOverlay flip the two views in
 * opposite directions. The error and no-data methods each call setLoading(false) and then
 * showOverlay, so the Rive animation is stopped before the icon, text and optional button are
 * filled in. The loading flag decides whether the animation resumes when the view is reattached to
 * a window.
 */
package com.elnoza.floatingclock.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Loop
import com.elnoza.base.ext.getInflater
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setOnSingleClick
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutPagecoverBinding

class PageCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutPagecoverBinding
    private val flLoading: FrameLayout
    private val imgCover: ImageView
    private val txtCover: TextView
    private val txtBtn: TextView
    /**
     * Remembered so onAttachedToWindow can restart the animation after a detach stopped it.
     */
    private var loading = false
    /**
     * Stays null in the layout editor preview, hence the null-safe calls throughout.
     */
    private var riveView: RiveAnimationView? = null
    private var contentView: View? = null

    init {
        binding = LayoutPagecoverBinding.inflate(context.getInflater(), this)
        imgCover = binding.imgCover
        txtCover = binding.txtCover
        txtBtn = binding.txtBtn
        flLoading = binding.flLoading
        hideOverlay()
        if (!isInEditMode) {
            val riveView = RiveAnimationView(context)
            riveView.setRiveResource(
                R.raw.loading,
                animationName = "loop",
                autoplay = false,
                alignment = Alignment.CENTER,
                loop = Loop.LOOP
            )
            flLoading.addView(riveView)
            riveView.setSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            this.riveView = riveView
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loading) {
            riveView?.play("loop")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopped on every detach; only reattaching while loading restarts it.
        riveView?.stop()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        // Hides the icon, text and button so only the animation frame shows.
        if (loading) {
            showOverlay()
            setGone(imgCover)
            setGone(txtCover)
            setGone(txtBtn)
            setVisible(flLoading)
            riveView?.play()
        } else {
            // Ending loading also hides the whole overlay; the state methods that follow it call
            // showOverlay again right after.
            hideOverlay()
            riveView?.stop()
        }
    }

    fun setContentView(contentView: View) {
        this.contentView = contentView
        // Content takes the opposite of the overlay's current visibility, so content registered
        // while the overlay is showing stays hidden. Since init leaves the overlay GONE, content
        // set before any state change is made visible.
        this.contentView?.visibility = if (this.visibility == VISIBLE) View.INVISIBLE else View.VISIBLE
    }


    /**
     * Same flow as showError, but the message is taken from a string resource.
     */
    fun showErrorRes(
        @StringRes content: Int = R.string.netError,
        @DrawableRes  icon: Int = R.drawable.ic_error_net,
        @StringRes button: Int? = R.string.retry,
        onClick: (View.() -> Unit)? = null
    ) {
        setLoading(false)
        showOverlay()
        setGone(flLoading)
        setVisible(imgCover)
        setVisible(txtCover)
        // A null button hides it and leaves its old text untouched.
        txtBtn.visibility = if (button == null) View.GONE else View.VISIBLE
        txtBtn.setOnSingleClick(onClick)
        if (button != null) {
            txtBtn.setText(button)
        }
        imgCover.setImageResource(icon)
        txtCover.setText(content)
    }

    fun showError(
        content: String,
        icon: Int = R.drawable.ic_error_net,
        @StringRes button: Int? = R.string.retry,
        onClick: (View.() -> Unit)? = null
    ) {
        setLoading(false)
        showOverlay()
        setGone(flLoading)
        setVisible(imgCover)
        setVisible(txtCover)
        txtBtn.visibility = if (button == null) View.GONE else View.VISIBLE
        txtBtn.setOnSingleClick(onClick)
        if (button != null) {
            txtBtn.setText(button)
        }
        imgCover.setImageResource(icon)
        txtCover.text = content
    }

    fun hideOverlay() {
        visibility = GONE
        contentView?.visibility = VISIBLE
    }

    fun reset() {
        setLoading(false)
        riveView?.stop()
        hideOverlay()
    }

    fun isLoading() = loading
    fun startLoading() {
        setLoading(true)
    }

    /**
     * Unlike the error methods, no button is shown unless one is passed.
     */
    fun showNoData(@StringRes content: Int, @StringRes button: Int? = null, icon: Int = R.drawable.ic_no_data, onClick: (View.() -> Unit)? = null) {
        setLoading(false)
        showOverlay()
        setGone(flLoading)
        setVisible(imgCover)
        setVisible(txtCover)
        txtBtn.visibility = if (button == null) View.GONE else View.VISIBLE
        if (button != null) {
            txtBtn.setText(button)
        }
        imgCover.setImageResource(icon)
        txtCover.setText(content)
        txtBtn.setOnSingleClick(onClick)
    }

    fun showOverlay() {
        visibility = VISIBLE
        // INVISIBLE keeps the content's layout space, so it reappears in place when the overlay
        // hides.
        contentView?.visibility = INVISIBLE
    }
}
