/*
 * Binds a feedback thread into a vertical timeline with one row per entry, hiding the dash
 * connector above the first row and below the last. Divider rows show an omitted-message count in
 * tertiary colour. Message rows choose their title and circle colours by sender type, show the
 * category only on the first row, and show image attachments when there are any.
 */
package com.elnoza.floatingclock.partFeedback.adapter

import android.view.View
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemFeedbackDetailBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean
import com.elnoza.floatingclock.partFeedback.bean.FeedbackMessageType
import com.elnoza.floatingclock.utils.TimeTextFormatter

class FeedbackDetailAdapter : BaseAdapter<FeedbackDetailBean, ItemFeedbackDetailBinding>(
    ItemFeedbackDetailBinding::class.java
) {
    val data: List<FeedbackDetailBean> get() = items

    override fun ItemFeedbackDetailBinding.onBindItem(item: FeedbackDetailBean, position: Int) {
        viewDashTop.visibility = if (position == 0) View.GONE else View.VISIBLE
        viewDashBottom.visibility = if (position == items.lastIndex) View.GONE else View.VISIBLE
        // Divider rows return early. The message branch below sets those same views back
        // (visibility, circle alpha, text colour), so a row bound earlier as a divider still shows
        // correctly as a message.
        if (item.senderType == FeedbackMessageType.DIVIDE){
            txtTime.gone()
            txtType.gone()
            ipvSelectImage.imageUrls = listOf()
            ipvSelectImage.gone()
            viewCircle.setBgColor(getColor(R.color.eventTimeLine))
            viewCircle.setBgAlpha(1F)
            viewCircle.setStrokeColor(getColor(R.color.bgDefault))
            txtTitle.text = getString(R.string.feedbackOmitted, item.omittedCount)
            txtTitle.setTextColorRes(R.color.textTertiary)
            txtMessage.text = "…"
            txtMessage.setTextColorRes(R.color.textTertiary)
            return
        }
        txtTime.visible()
        txtType.visible()
        viewCircle.setBgAlpha(0.1F)
        txtMessage.setTextColorRes(R.color.textPrimary)

        txtType.text = item.type.typeName
        // The type label is made visible above, then hidden again unless this is the first row.
        txtType.visibility = if (position == 0) View.VISIBLE else View.GONE

        when (item.senderType) {
            FeedbackMessageType.USER -> {
                // The first user message is titled as the original feedback, and later user
                // messages are titled as comments.
                txtTitle.setText(if(position == 0){R.string.feedbackMyFeedback}else{R.string.feedbackMyComment})
                txtTitle.setTextColorRes(R.color.textSecondary)
                viewCircle.setBgColor(getColor(R.color.feedbackDetailMine))
                viewCircle.setStrokeColor(getColor(R.color.feedbackDetailMine))
            }
            FeedbackMessageType.DEVELOPER -> {
                txtTitle.setText(R.string.feedbackDeveloperComment)
                txtTitle.setTextColorRes(R.color.blue)
                viewCircle.setBgColor(getColor(R.color.blue))
                viewCircle.setStrokeColor(getColor(R.color.blue))
            }
            else -> {
                // This branch takes any sender type other than USER and DEVELOPER, since DIVIDE
                // has already returned. It gets a generic label in tertiary colour.
                txtTitle.setText(R.string.feedbackOther)
                txtTitle.setTextColorRes(R.color.textTertiary)
                viewCircle.setBgColor(getColor(R.color.textTertiary))
                viewCircle.setStrokeColor(getColor(R.color.textTertiary))
            }
        }
        txtTime.text = TimeTextFormatter.describeRelative(item.gmtCreate)


        txtMessage.text = item.content
        // Null attachments become an empty list, which also hides the image view.
        val attachments = item.attachments.orEmpty()
        ipvSelectImage.imageUrls = attachments
        ipvSelectImage.visibility = if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
        // items.size - 1 is the same as lastIndex, so viewLine hides on the last row just as
        // viewDashBottom does.
        viewLine.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE

    }
}
