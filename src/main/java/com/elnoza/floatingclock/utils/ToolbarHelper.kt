/*
 * Installs the bound Toolbar as the activity's support action bar with an up arrow and a hidden
 * built-in title, and routes navigation to the back dispatcher. It then exposes the bound views
 * plus chainable setters for the custom title, a right text button, a single right icon, a close
 * icon and the navigation action. The companion applies the same setup to a bare Toolbar.
 */
package com.elnoza.floatingclock.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.elnoza.base.ext.clickWithDelay
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.dpToPxFloat
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTintRes
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.databinding.LayoutToolbarBinding

/**
 * Toolbar辅助类
 *
 * 将 LayoutToolbarBinding 的 Toolbar 设置为 Activity 的 ActionBar，
 * 并提供标题、右侧按钮、右侧图标、关闭按钮及导航按钮的设置方法
 */
class ToolbarHelper(
    activity: AppCompatActivity,
    private val binding: LayoutToolbarBinding,
) {

    /**
     * Null when the activity provides no support action bar. In that case the display options are
     * skipped, but the navigation listener is still set.
     */
    private val supportBar: ActionBar?

    init {
        // 设置导航按钮
        activity.setSupportActionBar(binding.root)
        supportBar = activity.supportActionBar
        supportBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeButtonEnabled(false)
        }
        // toolbar, declared below, is a getter over the binding, which the constructor has already
        // stored, so it can be read here.
        toolbar.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
    }

    private val context: Context
        get() = this.toolbar.context

    val imgRight: ImageView
        get() = binding.imgRight

    val imgClose: ImageView
        get() = binding.imgClose

    val toolbar: Toolbar
        get() = binding.root

    val btnRight: TextView
        get() = binding.btnRight

    val toolbarTitle: TextView
        get() = binding.toolbarTitle

    /**
     * Also makes the close icon visible, so callers need not call setCloseVisible first.
     */
    fun setCloseListener(click: (View) -> Unit) {
        imgClose.setVisible()
        imgClose.onClick(action = click)
    }

    /**
     * Replaces the back-dispatcher listener installed in init, as setNavigationClick also does.
     */
    fun setNavigationClickListener(click: (View) -> Unit) {
        toolbar.setNavigationOnClickListener(click)
    }

    fun setCloseVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        imgClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightText(@StringRes resId: Int, click: (View) -> Unit): ToolbarHelper = apply {
        btnRight.setVisible()
        btnRight.setText(resId)
        btnRight.onClick(action = click)
    }

    /**
     * There is only one imgRight view, so each call reconfigures it rather than adding another
     * icon.
     */
    fun addRightIcon(
        @DrawableRes iconRes: Int,
        paddingPx: Int = dpToPx(20),
        @ColorRes tintColor: Int = -1,
        click: ((View) -> Unit) = {},
    ): ToolbarHelper = apply {
        val view = this.imgRight.apply {
            setVisible()
            setImageResource(iconRes)
            // -1 表示不着色
            if (tintColor != -1) setTintRes(this, tintColor)
            clickWithDelay(click = click)
        }
        val containerSize = dpToPxFloat(40)
        // paddingPx is the room left for the icon inside a 40 dp square. If 40 dp is 120 px and
        // paddingPx is 60 px, each side gets 30 px; a paddingPx larger than the square gives a
        // negative value, which is clamped to 0.
        val padding = ((containerSize - paddingPx) / 2f).coerceIn(0f..containerSize)
        val sizeInt = containerSize.toInt()
        view.setSize(sizeInt, sizeInt)
        view.setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
    }

    fun setTitleRes(@StringRes resTitleRes: Int): ToolbarHelper = apply {
        this.toolbarTitle.setText(resTitleRes)
    }

    fun setTitle(title: String): ToolbarHelper = apply { this.toolbarTitle.text = title }

    fun setTitleColor(@ColorRes colorRes: Int): ToolbarHelper = apply {
        // The color resource is resolved through the getColor extension on the title view.
        this.toolbarTitle.setTextColor(toolbarTitle.getColor(colorRes))
    }

    fun setBackgroundRes(@DrawableRes res: Int): ToolbarHelper = apply {
        // AppCompatResources resolves the drawable against the toolbar's own context.
        toolbar.background = AppCompatResources.getDrawable(context, res)
    }

    /**
     * 设置左侧导航按钮图标
     */
    fun setNavigationIcon2(@DrawableRes navigationIcon: Int): ToolbarHelper = apply {
        this.toolbar.setNavigationIcon(navigationIcon)
    }

    /**
     * 设置左侧导航按钮点击监听
     */
    fun setNavigationClick(click: () -> Unit): ToolbarHelper = apply {
        this.toolbar.setNavigationOnClickListener { click() }
    }

    companion object {
        /**
         * Applies the same configuration as the init block, for screens that hold a bare Toolbar
         * instead of a LayoutToolbarBinding.
         */
        fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar) {
            with(activity) {
                // 设置导航按钮
                setSupportActionBar(toolbar)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowTitleEnabled(false)
                    it.setHomeButtonEnabled(false)
                }
                toolbar.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            }
        }
    }
}
