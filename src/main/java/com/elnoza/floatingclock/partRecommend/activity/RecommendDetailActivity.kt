/*
 * Shows a RecommendBean passed in the intent: title, subtitle with its tags drawn as rounded
 * chips, source, scheduled time, icon and optional detail. initView rejects a missing bean and
 * wires clicks and scrolling, initData fills the views, and setCountDown then picks between the
 * countdown bar and the go bar. The inset callbacks place the scroll view and bottom bars around
 * the system bars and center the content. Every read goes through getBean, which reads the intent
 * extra again on each call.
 */
package com.elnoza.floatingclock.partRecommend.activity

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import com.elnoza.base.ext.TextSizeSpan
import com.elnoza.base.ext.TextStyleSpan
import com.elnoza.base.ext.appendWithSpans
import com.elnoza.base.ext.colorOf
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dimenOf
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpF
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.isAndroidAtLeast
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setOnClick
import com.elnoza.base.ext.setOnClickDebounced
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityRecommendBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.BottomRecommendMethodDialog
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.span.RoundBorderSpan
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.utils.TimeTextFormatter
import image.fresco.loadUrl
import app.navigation.ActivityNavigator
import toast.toast
import logging.tryOrNull
class RecommendDetailActivity : BaseActivity<ActivityRecommendBinding>() {

    companion object {
        /**
         * Key of the Serializable extra that getBean reads the RecommendBean from.
         */
        const val INTENT_RECOMMEND_BEAN = "bean"
    }

    /*
     * 初始值 = 0，此时还未进行任何输入布局
     * 每次输入布局 WindowInsets，都检测一下，若与本次的屏幕宽度相同，则不进行操作
     */
    var cachedScreenWidth: Int = 0

    override fun ActivityRecommendBinding.initView() {
        // 若缺少了数据则 Toast 并直接返回上级页面
        if (getBean() == null) {
            toast(R.string.errorPageData)
            finish()
            return
        }
        // 顶栏
        ToolbarHelper(this@RecommendDetailActivity, binding.toolbar).setTitleRes(R.string.recommendDetailTitle)
        binding.toolbar.root.setBackgroundColor(colorOf(R.color.recommendBgMain))
        // 我要去看
        val onWantSeeClick = { v: View ->
            BottomRecommendMethodDialog.showRecommend(this@RecommendDetailActivity, getBean())
        }
        // Both buttons share one handler, so either opens the same dialog for the current bean.
        txtGo.setOnClick(action = onWantSeeClick)
        txtGo2.setOnClick(action = onWantSeeClick)
        // 存到闹钟
        txtSave.setOnClickDebounced {
            // The debounce limits repeated taps; onSave returns early when the bean or its
            // scheduledTimestamp is missing.
            onSave()
        }
        // 背景图片随内容一起滚动
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            flTopBg.children.forEach {
                // Every background child moves up by the scroll distance, so scrollY 120 gives
                // translationY -120 and the background tracks the content.
                it.translationY = (-scrollY).toFloat()
            }
        }
        // 倒计时结束后刷新显示
        countDown.onTimeOverListener = {
            setCountDown()
        }
        // 点击看大图
        imgIcon.setOnClickDebounced {
            // The preview opens only when the bean has an icon, passed as a one-item array.
            getBean()?.icon?.let {
                ActivityNavigator.openImagePreview(this@RecommendDetailActivity, arrayOf(it))
            }
        }

    }

    override fun initObserve() {

    }

    override fun initData() {
        binding.apply {
            txtTitle.text = getBean()?.title
            txtPrice.text = getBean()?.subtitle
            txtPlatform.text = getBean()?.source
            txtTime.text = TimeTextFormatter.describeDateTime(getBean()?.scheduledTimestamp)
            imgIcon.loadUrl(getBean()?.icon) {
                setSize(dp(173).toInt())
            }
            // 价格文字后追加标签
            getBean()?.let {
                // With no tags the subtitle is shown as plain text; otherwise a bold subtitle is
                // followed by one chip per comma-separated tag.
                if (it.tag.isNullOrEmpty()) {
                    txtPrice.text = it.subtitle
                } else {
                    val appendableText = SpannableStringBuilder()
                    appendableText.appendWithSpans(it.subtitle.orEmpty(), TextStyleSpan(isBold = true))
                    val list = it.tag.split(",")
                    list.forEachIndexed { index, item ->
                        val span = RoundBorderSpan.createFilledBorder(
                            textColor = root.colorOf(R.color.orange),
                            fillColor = colorOf(R.color.recommendBgTag),
                            cornerRadius = dpF(2),
                            paddingX = dpF(4),
                            bottomMargin = dpF(0),
                            paddingY = dpF(2)
                        )
                        // A space goes before each chip except a first chip with no subtitle in
                        // front of it; subtitle "¥9" with tags "a,b" gives "¥9 a b ", while an
                        // empty subtitle gives "a b ".
                        if (it.subtitle.isNullOrEmpty().not() || index != 0) {
                            appendableText.append(" ")
                        }
                        appendableText.appendWithSpans(item, span, TextSizeSpan(R.dimen.textSize10))
                    }
                    // A single space follows the last chip.
                    appendableText.append(" ")
                    txtPrice.setText(appendableText, TextView.BufferType.SPANNABLE)
                }
            }
            // 隐藏详情
            viewLine.visibility = if (getBean()?.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The divider and the detail text are hidden or shown together, keyed on the same
            // detail check.
            txtDetail.visibility = if (getBean()?.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
            txtDetail.text = getBean()?.detail
        }

        // Runs after the views are filled; onTimeOverListener runs it again when the countdown
        // ends.
        setCountDown()
    }

    override fun onStatusBarHeightChanged(statusHeight: Int) {
        super.onStatusBarHeightChanged(statusHeight)
        // Places the scroll view below the status bar plus the toolbar height.
        binding.scrollView.setMargins(
            top = statusHeight + dimenOf(R.dimen.toolbarHeight)
        )
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        binding.clCountdown.setMargins(bottom = naviHeight)
        binding.flGo.setMargins(bottom = naviHeight)
        // 滚动区域底部留出底栏与导航栏的高度
        val target = binding.clCountdown
        // Reads the visibility that setCountDown last set: 185 dp with the countdown bar shown, 55
        // dp with only the go bar; a 48 px navigation bar and a visible countdown give dp(185) +
        // 48.
        val bottomDp = if (target.visibility == View.VISIBLE) 185 else 55
        binding.scrollView.setMargins(
            bottom = dp(bottomDp) + naviHeight
        )
        binding.scrollView.clipToPadding = false
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The countdown scale is recomputed only when the width changes; the starting value 0
        // makes the first inset pass always run it.
        if (cachedScreenWidth != getScreenWidth()) {
            cachedScreenWidth = getScreenWidth()
            binding.countDown.run {
                // Fits the countdown into the width: a 600 px screen where dpF(325) is 650 px
                // gives scale about 0.92, and wider screens are capped at 1.
                val scale = (getScreenWidth() / dpF(325)).coerceAtMost(1f)
                scaleX = scale
                scaleY = scale
            }
        }
        // The same horizontal offset is applied to both sides of the scroll view and the bottom
        // bar on each insets change.
        ScreenCenterHelper.emitCenteredOffset(this) { offsetX ->
            binding.scrollView.setMargins(left = offsetX, right = offsetX)
            binding.flBottom.setMargins(left = offsetX, right = offsetX)
        }
    }

    private fun getBean(): RecommendBean? {
        // On API 33 and above the typed lookup runs inside tryOrNull; when it yields null, or on
        // older versions, the untyped lookup with a safe cast is used, which gives null for a
        // missing extra or another type.
        val serializableRecommend = if (isAndroidAtLeast(33)) {
            // 在等于或高于安卓 13 的设备上调用新方法
            tryOrNull {
                intent.getSerializableExtra(INTENT_RECOMMEND_BEAN, RecommendBean::class.java)
            }
        } else {
            null
        }
        // 旧版本或新方法取不到时使用旧的方法
        return serializableRecommend
            ?: intent.getSerializableExtra(INTENT_RECOMMEND_BEAN) as? RecommendBean
    }

    private fun setCountDown() {
        // A timestamp now or in the future starts the countdown; a missing one counts as 0, so the
        // go bar is shown instead.
        if ((getBean()?.scheduledTimestamp ?: 0L) >= currentTimeMillis()) {
            binding.countDown.startUntil(getBean()?.scheduledTimestamp ?: 0L)
            binding.clCountdown.show()
            binding.flGo.hide()
        } else {
            binding.clCountdown.hide()
            binding.flGo.show()
        }
    }

    private fun onSave() {
        if (getBean() == null) {
            return
        }
        if (getBean()?.scheduledTimestamp == null) return
        // 显示对话框
        BottomRecommendMethodDialog.showRecommendWithResult(this, getBean()) { methodRemind ->
            val bean = getBean()?.toEventBean(methodRemind)
            ActivityNavigator.openNewEvent(this, bean)
        }
    }
}
