/*
 * Shows recommendation cards and keeps them sorted by scheduled time whenever items are added or
 * replaced. Binding writes the title, source, formatted time and icon. It then builds a bold price
 * followed by bordered tag spans, and fades any card whose time has passed. Tapping a card opens
 * its detail screen.
 */
package com.elnoza.floatingclock.partHome.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.TextSizeSpan
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.appendWithSpans
import com.elnoza.base.ext.colorOf
import com.elnoza.base.ext.dpF
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemRecommendBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.span.RoundBorderSpan
import com.elnoza.floatingclock.utils.TimeTextFormatter
import image.fresco.loadUrl
class RecommendAdapter(private val type: Int) : BaseAdapter<RecommendBean, ItemRecommendBinding>(ItemRecommendBinding::class.java) {

    init {
        // A companion function is registered by reference, so the click handler holds no adapter
        // state.
        setOnItemClickListener(::onItemClick)
    }

    /**
     * Items whose id already exists are dropped, and the merged list is then sorted again as a
     * whole. Sorting can move old rows, so every old position is notified as changed and only the
     * tail is inserted. For example, with 3 existing items and 2 new ids, positions 0 to 2 are
     * reported as changed and 3 to 4 as inserted.
     */
    override fun addAll(newList: List<RecommendBean>) {
        val currentItems = items.toMutableList()
        val itemsToAdd = newList.filterNot { newItem ->
            items.any { existingItem -> existingItem.id == newItem.id }
        }
        currentItems.addAll(itemsToAdd)
        val sortedList = sortItems(currentItems)
        val oldSize = items.size
        items.clear()
        items.addAll(sortedList)
        notifyItemRangeChanged(0, oldSize)
        notifyItemRangeInserted(oldSize, sortedList.size - oldSize)
    }

    override fun replaceItems(newList: List<RecommendBean>) {
        val sortedList = sortItems(newList)
        super.replaceItems(sortedList)
    }

    /**
     * Both branches put past items last, newest first. For type 0, items with no time stay among
     * the upcoming ones in their input order. For any other type, they follow the timed upcoming
     * items.
     */
    private fun sortItems(list: List<RecommendBean>): List<RecommendBean> {
        // 未过期的条目在前，已过期的按时间倒序排在最后
        return if (type == 0) {
            val now = TimeExt.currentTimeMillis()
            val pastItems = list.filter { it.scheduledTimestamp != null && it.scheduledTimestamp < now }.sortedByDescending { it.scheduledTimestamp }
            // Upcoming items are not sorted by time; they keep the order they arrived in.
            val futureItems = list.filter { it.scheduledTimestamp == null || it.scheduledTimestamp >= now }
            futureItems + pastItems
        } else {
            // 没有时间的条目排在未过期条目之后
            val now = TimeExt.currentTimeMillis()
            val pastItems = list.filter { it.scheduledTimestamp != null && it.scheduledTimestamp < now }.sortedByDescending { it.scheduledTimestamp }
            val futureItems = list.filter { it.scheduledTimestamp != null && it.scheduledTimestamp >= now } + list.filter { it.scheduledTimestamp == null }
            futureItems + pastItems
        }
    }

    override fun ItemRecommendBinding.onBindItem(item: RecommendBean, position: Int) {
        txtTitle.text = item.title
        txtPlatform.text = item.source
        txtTime.text = TimeTextFormatter.instance.describeDateTime(item.scheduledTimestamp)

        // The icon is requested at a fixed 75 dp size.
        imgIcon.loadUrl(item.icon) { setSize(75.dpToPxInt) }

        val tags = item.tag
        if (tags.isNullOrEmpty()) {
            txtPrice.text = item.subtitle
        } else {
            val ssb = SpannableStringBuilder()

            val price = item.subtitle
            // A null subtitle becomes an empty string, so the bold span then covers no text.
            ssb.append(price ?: "", StyleSpan(Typeface.BOLD), Spannable.SPAN_MARK_MARK)

            // Tags are split on commas and each gets its own span. Without a price they are drawn
            // as filled orange blocks. With a price they are drawn as outlined tags.
            tags.split(",")
                .forEachIndexed { index, tag ->
                    val span = if (price.isNullOrEmpty()) {
                        RoundBorderSpan.createFilledBorder(
                            fillColor = root.colorOf(R.color.orange),
                            textColor = colorOf(R.color.recommendBgTag),
                            paddingX = 2.dpF,
                            paddingY = 4.dpF,
                            cornerRadius = 0.dpF,
                            bottomMargin = 1.dpF
                        )
                    } else {
                        RoundBorderSpan.createStrokedBorder(
                            root.colorOf(R.color.textTertiary),
                            root.colorOf(R.color.hotTagStroke),
                            1.dpF,
                            2.dpF,
                            4.dpF,
                            0.dpF,
                            1.dpF
                        )
                    }

                    // A space is added before each tag except the first one when there is no
                    // price, so the text never starts with a space. For example, price "9" with
                    // tags "a,b" yields "9 a b ", and no price yields "a b ".
                    if (price.isNullOrEmpty().not() || index != 0) ssb.append(" ")
                    ssb.appendWithSpans(tag, span, TextSizeSpan(R.dimen.textSize10))
                }
            ssb.append(" ")
            txtPrice.setText(ssb, TextView.BufferType.SPANNABLE)
        }

        // 设置已过期推荐的半透明效果
        val isExpired = item.scheduledTimestamp != null && item.scheduledTimestamp < TimeExt.currentTimeMillis()
        // An item counts as expired only if it has a time and that time is before now. Items
        // without a time stay fully opaque.
        val alpha = if (isExpired) 0.6f else 1.0f
        root.alpha = alpha
        txtTitle.alpha = alpha
        imgIcon.alpha = alpha
        txtPrice.alpha = alpha
    }

    companion object {
        private fun onItemClick(binding: ViewBinding, position: Int, item: RecommendBean) {
            ActivityNavigator.openRecommendDetail(binding.root.context, item)
        }
    }
}
