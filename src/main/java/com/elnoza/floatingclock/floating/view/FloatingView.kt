/*
 * A floating clock window built on DraggableView assembles a card from a FloatingPreview: one main
 * FloatingContentView, a list of secondary content views, a hover icon layer and a small dock
 * view. setContent rebuilds this whole hierarchy and then re-applies the last stored color style,
 * font, text size and scale, so those setters can be called before or after content arrives.
 * Refresh calls go through the notification helper, and content is not updated while the window is
 * docked. showDummyValue switches both kinds of content to preview rendering. Taps map to
 * FloatingClick actions read from ClockSettings, and finished drags or scales report the position
 * through onSaveTranslation.
 */
package com.elnoza.floatingclock.floating.view

import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpFloat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.getFont
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.isSimilarColor
import com.elnoza.base.ext.layoutInflater
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setImageTintColor
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutDockBinding
import com.elnoza.clock.databinding.LayoutFloatingCardBinding
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.FloatingClick
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.ProgressStyle
import com.elnoza.floatingclock.floating.helper.FloatingContentView
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.helper.FloatingHoverController
import com.elnoza.floatingclock.floating.helper.FloatingNotifyHelper
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.floating.style.FloatingTranslation
import app.navigation.ActivityNavigator
import settings.ClockSettings
import settings.ContentTypeResolver
import preview.FloatingPreview
import kotlinx.coroutines.CoroutineScope

/**
 * Pass a CoroutineScope through the two-argument constructor or the scope property so the
 * notification helper gets one; the generated constructors leave it null.
 */
@SuppressLint("SetTextI18n")
class FloatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DraggableView(context, attrs, defStyleAttr), ViewExtInterface {

    // ══════════════════════════════════════
    //  核心内容视图
    // ══════════════════════════════════════
    var primaryContent: FloatingContentView? = null
    /**
     * This is assigned even when setTextSize receives null, so a null clears it and later
     * re-applies after font or time-format changes do nothing.
     */
    var currentTextSize: FloatingTextSize? = null
    /**
     * Kept so setContent can re-apply it to newly built content views; setFont(null) leaves it
     * unchanged.
     */
    private var font: FloatingFont? = null

    /** 主视图 */
    private val binding = LayoutFloatingCardBinding.inflate(layoutInflater(context), this, false)

    /** 通知气泡 */
    private val notifyHelperLazy = lazy { FloatingNotifyHelper(scope, binding, dockView) }
    /**
     * The init block touches this first, before the scope property is initialised, so the helper
     * is built with a null scope and only gets a real one through the scope setter. In edit mode
     * it is never touched and never built.
     */
    private val notifyHelper: FloatingNotifyHelper by notifyHelperLazy

    /** 附属内容视图列表 */
    val contents = mutableListOf<FloatingContentView>()

    /** 12小时制标记 */
    private var time12Hour = false

    // ══════════════════════════════════════
    //  状态标志
    // ══════════════════════════════════════
    var showDummyValue = false
        set(value) {
            // Setting the flag refreshes at once: the main content switches between preview and
            // live values, and the secondary views follow unless the window is docked.
            field = value
            refreshContent()
            refreshContents()
        }
    /**
     * Only setPipContent sets this, and nothing here clears it. While it is true, the window has
     * no background or corner radius, no hover layer and no translate-paste controls, and it
     * cannot be dragged.
     */
    var pipMode = false

    /** 由通知气泡回调设置的隐藏标记 */
    var dockHidden = false

    /** 当前悬浮窗内容样式 */
    var contentStyle: FloatingPreview? = null

    // ══════════════════════════════════════
    //  颜色与样式
    // ══════════════════════════════════════
    var milliColor: Int? = null
    /**
     * Kept so setContent and reapplyColor can apply it again; setColor(null) keeps the previous
     * value.
     */
    var colorStyle: FloatingColorStyle? = null

    /** 保存位置回调 */
    var onSaveTranslation: ((FloatingTranslation) -> Unit)? = null

    /** 支持的缩放步进 */
    private val scaleSteps = listOf(0.5f, 0.75f, 1.0f, 1.3f)

    // ══════════════════════════════════════
    //  Hover图标视图
    // ══════════════════════════════════════
    private val hoverHelperLazy = lazy { FloatingHoverController(this) }
    private val hoverHelper: FloatingHoverController by hoverHelperLazy

    // ══════════════════════════════════════
    //  初始化块
    // ══════════════════════════════════════
    init {
        // Layout preview tooling gets a fixed blue card with sample text, and none of the helpers
        // or listeners are set up.
        if (isInEditMode) {
            // 编辑模式预览：只画一个文字
            val previewCard = CardView(context).also {
                addView(it)
                it.radius = 10.dpFloat
                it.setCardBackgroundColor(ResourceTextHelper.getColor(it, R.color.blue))
                it.layoutParams = FrameLayout.LayoutParams(220.dp, 124.dp)
            }
            TextView(context).also {
                previewCard.addView(it)
                it.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                it.gravity = Gravity.CENTER
                it.text = "23:59:59.0"
                it.setTextSizeRes(R.dimen.textSize32)
                it.setTextColorRes(R.color.whiteStatic)
                it.typeface = context.getFont(R.font.font_number_montserrat)
            }
        } else {
        // 通知气泡：提供主内容视图与附属内容列表
        notifyHelper.onShow = { primaryContent }
        // Both lambdas read the properties each time the helper calls them, so they see the
        // content rebuilt by the latest setContent, not the values at init.
        notifyHelper.onHide = { contents }
        // 通知气泡：停靠区域显示/隐藏(进度条模式)
        notifyHelper.progressListener = { visible ->
            dockHidden = visible
            contents.forEach { content ->
                if (ClockSettings.progressStyle() == ProgressStyle.TopBar ||
                    ClockSettings.progressStyle() == ProgressStyle.BottomBar
                ) {
                    // In top-bar and bottom-bar progress styles, every secondary view is shown
                    // whatever the dock state.
                    content.rootView.show()
                    return@forEach
                }
                val gravity = content.info.style.gravity
                val isDockContent = gravity == FloatingContentGravity.Bottom ||
                        gravity == FloatingContentGravity.BottomLeft ||
                        gravity == FloatingContentGravity.BottomRight
                // In other styles, only bottom-aligned views (Bottom, BottomLeft, BottomRight)
                // react. They become INVISIBLE rather than GONE while the dock area is visible, so
                // they keep their layout space.
                if (!isDockContent) return@forEach
                content.rootView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            }
        }
        notifyHelper.onReset = FloatingViewClosure5(this)
        setOnClickListener {
            // The action is read from ClockSettings on each tap, so a changed setting applies
            // without rebuilding the view.
            handleFloatingClick(ClockSettings.singleTapClick())
        }
        setOnDoubleClickListener {
            handleFloatingClick(ClockSettings.doubleTapClick())
        }
        }
    }

    /**
     * The primary constructor, including init, runs first; the scope is then assigned through its
     * setter, which also passes it to the helper.
     */
    constructor(scope: CoroutineScope, context: Context) : this(context) { this.scope = scope }

    var scope: CoroutineScope? = null
        set(value) {
            field = value
            notifyHelper.scope = value
        }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Sounds started by the notification helper are stopped whenever the view leaves the
        // window.
        notifyHelper.stopSounds()
    }

    // ══════════════════════════════════════
    //  公开方法 - 内容管理
    // ══════════════════════════════════════

    fun setColor(colorStyle: FloatingColorStyle?) {
        if (colorStyle == null) return
        this.colorStyle = colorStyle

        // The dock view gets the style's background color, alpha and foreground (text) color.
        dockView.apply {
            setBackgroundColor(colorStyle.backgroundColor)
            setBackgroundAlpha(colorStyle.backgroundAlpha)
            setForegroundColor(colorStyle.textColor)
        }
        primaryContent?.applyColorStyle(colorStyle)
        contents.forEach { it.applyColorStyle(colorStyle) }
        notifyHelper.colorStyle = colorStyle

        // In PiP mode the card background is fully transparent whatever the style says.
        if (pipMode) {
            binding.viewBackground.setBackgroundColor(Color.TRANSPARENT)
            binding.viewBackground.alpha = 0f
        } else {
            binding.viewBackground.setBackgroundColor(colorStyle.backgroundColor)
            binding.viewBackground.alpha = colorStyle.backgroundAlpha
        }

        milliColor = colorStyle.milliColor
        // The watermark is black on backgrounds similar to white and white on all others.
        binding.txtWaterMark.setTextColorRes(
            if (colorStyle.backgroundColor.isSimilarColor(Color.WHITE)) R.color.blackStatic
            else R.color.whiteStatic
        )
    }

    fun setContent(value: FloatingPreview) {
        // The docking animation is cancelled and the hover layer and all children are removed
        // first, so nothing from the previous content survives the rebuild.
        dockingAnimator?.cancelAnimation()
        hoverHelper.removeFromParent()
        root.removeAllViews()
        setStyle(value)

        // Only the main content gets the stored 12-hour setting; secondary views are built without
        // it.
        primaryContent = FloatingContentView(context, value.mainItem, value.windowStyle, true).apply {
            setClockTime12Hour(time12Hour)
        }
        root.setSize(value.windowStyle.width, value.windowStyle.height)
        root.addView(binding.root)

        // Old views were already removed from root above, so the list is simply cleared and
        // rebuilt from the preview's items.
        contents.clear()
        value.items().forEach {
            contents += FloatingContentView(context, it, value.windowStyle, false)
        }
        contents.forEach {
            root.addView(it.rootView)
            it.applyLayout()
            if (pipMode) it.hideTranslatePaste()
        }
        // The main content is added after the secondary views, so under default drawing order it
        // is drawn above them.
        root.addView(primaryContent?.rootView)
        primaryContent?.applyLayout()


        if (pipMode) {
            primaryContent?.hideTranslatePaste()
        }

        binding.root.z = 0f
        // -1 is the value of MATCH_PARENT, so the card fills the root.
        binding.root.setSize(-1, -1)
        binding.root.radius = if (pipMode) 0f else value.windowStyle.radius

        // The hover layer is only added for a normal interactive window, never in PiP or dummy
        // mode.
        if (!pipMode && !showDummyValue) {
            root.addView(hoverHelper.rootLayout)
            hoverHelper.attachTo(root)
            hoverHelper.applyStyle(value.windowStyle)
            hoverHelper.updateForContentType(value.mainItem.type)
        }
        // Each setter returns early on null, so before any style, font or size is set these calls
        // change nothing.
        setColor(colorStyle)
        setFont(font)
        setChildScale(scale)
        updateWindowPosition(false)

        refreshCommonContent()
    }

    private fun setStyle(value: FloatingPreview?) {
        value ?: return
        contentStyle = value
        setChildSize(value.windowStyle.width, value.windowStyle.height)
    }

    /** 设置12小时制模式 */
    private fun setTime12Hour(value: Boolean) {
        // Stored so the next setContent passes it to the new main content; secondary views never
        // receive it.
        time12Hour = value
        primaryContent?.setClockTime12Hour(value)
    }

    fun setTime12Hour(time12Hour: Boolean?) {
        time12Hour?.let { setTime12Hour(it) }
    }

    fun setCountdownPaused(value: Boolean?) {
        value ?: return
        // The helper is reset with the paused flag, then the hover icon is matched to the current
        // clock mode.
        notifyHelper.reset(value)
        refreshHoverType()
    }

    fun setDummyContent(value: FloatingPreview) {
        // The flag is set before setContent so the rebuild skips the hover layer. Its setter also
        // refreshes the old content once before the rebuild.
        showDummyValue = true
        setContent(value)
    }

    fun setFont(font: FloatingFont?) {
        font ?: return
        this.font = font
        primaryContent?.applyFont(font)
        contents.forEach { it.applyFont(font) }
        // After every font change, the last size passed to setTextSize is applied again.
        setTextSize(currentTextSize)
    }

    fun setPipContent(value: FloatingPreview) {
        // The flag must be set before setContent, which reads it while building.
        pipMode = true
        setContent(value)
    }

    fun setText(value: String?) {
        primaryContent?.setFloatingText(value)
    }

    fun setTextSize(textSize: FloatingTextSize?) {
        currentTextSize = textSize
        textSize ?: return
        primaryContent?.applyTextSize(textSize)
        contents.forEach { it.applyTextSize(textSize) }
    }

    fun setTimeFormat(value: ClockTimeFormat?) {
        value ?: return
        // Only the main content receives the time format; the stored text size is then re-applied.
        primaryContent?.setTimeFormat2(value)
        setTextSize(currentTextSize)
    }

    fun setWatermark(watermark: FloatingWatermark?) {
        val text = watermark?.text
        val alpha = FloatingWatermark.alphaValueOf(watermark)

        if (text.isNullOrEmpty()) {
            binding.txtWaterMark.hide()
            binding.txtWaterMark.text = null
            return
        }

        binding.txtWaterMark.show()
        binding.txtWaterMark.alpha = alpha

        // For example, "ABC" gives 900 / 4 = 225, and the inclusive loop 0..225 appends 226 copies
        // of "ABC " (904 characters). Any text length therefore yields roughly 900 characters.
        // Empty text has already returned above.
        val repeatCount = 900 / (text.length + 1)
        val textBuilder = StringBuilder()
        for (i in 0..repeatCount) {
            textBuilder.append(text).append(" ")
        }
        binding.txtWaterMark.text = textBuilder.toString()
    }


    fun handleFloatingClick(type: FloatingClick) {
        when (type) {
            FloatingClick.None -> Unit
            FloatingClick.Scale -> scaleToNextStep()

            // Each tap flips the paused flag, so it alternates between pause and resume.
            FloatingClick.PauseAndResume -> ToolCountdown.isPaused2 = !ToolCountdown.isPaused2
            FloatingClick.Reset -> ToolCountdown.restartTiming()
            FloatingClick.Hover -> hoverHelper.toggle()

            FloatingClick.Switch -> ClockMode.switchMode()
            FloatingClick.Close -> FloatingDialogHelper.stopFloating()
            FloatingClick.Home -> {
                // The home screen is opened with the application context, then the floating window
                // is stopped.
                ActivityNavigator.openHome(MyApplication.instance)
                FloatingDialogHelper.stopFloating()
            }
        }
    }


    fun refreshCommonContent() {
        refreshContent()
        refreshContents()
    }

    fun refreshContent() {
        if (showDummyValue) {
            primaryContent?.showPreview()
        } else {
            // The notification helper refreshes even while docked; only the main content update is
            // skipped.
            notifyHelper.refresh()
            if (!docked) {
                primaryContent?.updateContent()
            }
        }
    }

    fun refreshContents() {
        // While docked, secondary views are not refreshed at all, not even for previews.
        if (docked) return
        contents.forEach {
            if (showDummyValue) it.showPreview() else it.updateContent()
        }
    }

    fun refreshHoverType() {
        // The hover icon follows the current clock mode, not the type of the main item in
        // contentStyle.
        hoverHelper.updateForContentType(ContentTypeResolver.resolve(ClockMode.currentMode))
    }

    fun reapplyColor() {
        setColor(colorStyle)
    }

    // ══════════════════════════════════════
    //  公开方法 - 窗口控制
    // ══════════════════════════════════════

    fun scaleToNextStep() {
        // The next step is the first entry above the current scale. For example, 0.6 gives 0.75
        // and 1.0 gives 1.3. It wraps to 0.5 when no step is larger, such as at 1.3, or when the
        // scaled width already reaches 99% of maxScaleXOfWindow times the screen width.
        val nextScale = run {
            val currentWidth = scale * childWidth
            val maxWidth = maxScaleXOfWindow * screenWidth * 0.99

            // 循环: 已达最大宽度或到末尾时跳到开头
            var currentIndex = 0
            if (!(currentWidth >= maxWidth)) {
                // 在步进数组中找到第一个大于当前缩放的值
                scaleSteps.firstOrNull { it > scale }?.let { currentIndex = scaleSteps.indexOf(it) }
            }
            scaleSteps.getOrNull(currentIndex)
        }
        setChildScale(nextScale ?: scaleSteps.first(), true)
    }

    fun showCountdownNotification(entry: CountdownNotificationType) {
        notifyHelper.showDummy(entry)
    }

    fun dismissNotification() {
        // Dismissing only asks the helper to update the progress bar visibility.
        notifyHelper.updateProgressVisibility()
    }

    // ══════════════════════════════════════
    //  DraggableView 派生配置
    // ══════════════════════════════════════

    override val isDoubleClickEnabled: Boolean
        get() = ClockSettings.doubleTapClick() != FloatingClick.None

    /**
     * Dragging is disabled for preview (dummy) and PiP windows.
     */
    override val isDraggable: Boolean
        get() = !showDummyValue && !pipMode

    override val isClampToTopInset: Boolean
        get() = ClockSettings.clampToTopInset()

    override fun onMultiTouchStart() {}

    /**
     * Scaling and dragging both report the current floatingTranslation through the same callback.
     */
    override fun onScaleFinished() {
        onSaveTranslation?.invoke(floatingTranslation)
    }

    override fun onDragSettled() {
        onSaveTranslation?.invoke(floatingTranslation)
    }

    /**
     * Builds the dock as an anonymous DockView: a 35 by 35 dp card with 10 dp padding, inflated
     * from its own binding, with the progress bar hidden until setProgressVisibility(true).
     */
    override fun createDockView(): DockView {
        return object : DockView  {
            private val dockWidth = 35.dp
            private val dockHeight = 35.dp
            private val dockPadding = 10.dp
            private val binding = LayoutDockBinding.inflate(layoutInflater(context))

            init {
                // Initialisers run in declaration order, so binding above is already inflated when
                // this hides the bar.
                progressBar.hide()
            }

            private val cardView get() = binding.cardView
            private val imageView get() = binding.imageView
            private val progressBar get() = binding.progressBar
            override val view: PassThroughLayout get() = binding.root

            override fun setForegroundColor(color: Int) {
                imageView.setImageTintColor(color)
            }

            override fun setDockSide(isRight: Boolean) {
                // Mirroring horizontally makes the icon face the other way when docked on the
                // right.
                imageView.scaleX = if (isRight) -1f else +1f
            }

            override fun setBackgroundColor(color: Int) {
                cardView.setCardBackgroundColor(color)
                val floatingProgressBg = ResourceTextHelper.getColor(this@FloatingView,R.color.floatingProgressBg)
                val floatingProgressBgSub = ResourceTextHelper.getColor(this@FloatingView,R.color.floatingProgressBgSub)
                // When the card color resembles floatingProgressBg, both progress colors use
                // floatingProgressBgSub so the bar does not blend into the card; otherwise both
                // use floatingProgressBg.
                if (color.isSimilarColor(floatingProgressBg)) {
                    progressBar.setColors(floatingProgressBgSub, floatingProgressBgSub)
                } else {
                    progressBar.setColors(floatingProgressBg, floatingProgressBg)
                }
            }

            override fun setBackgroundAlpha(alpha: Float) {
                // The alpha is clamped to 0.2..1, so a style alpha of 0.05 still shows the dock at
                // 0.2.
                cardView.alpha = alpha.coerceIn(0.2f..1f)
            }

            override val width get() = dockWidth
            override val height get() = dockHeight
            override val padding get() = dockPadding
            override fun setProgress(progress: Float) {
                progressBar.setProgress(progress)
            }

            override fun setProgressVisibility(value: Boolean) {
                // Progress is reset to zero on every visibility change, whether showing or hiding.
                progressBar.setProgress(0f)
                progressBar.visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    }

}
