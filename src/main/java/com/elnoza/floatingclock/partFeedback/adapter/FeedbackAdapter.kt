/*
 * Binds feedback summaries into list rows. Each row shows a shortened content title, the last
 * message, the category name, a relative time and an unread dot.
 */
package com.elnoza.floatingclock.partFeedback.adapter

import android.view.View
import com.elnoza.base.ext.ellipsize
import com.elnoza.base.ext.orFalse
import com.elnoza.clock.databinding.ItemFeedbackBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partFeedback.bean.FeedbackBean
import com.elnoza.floatingclock.utils.TimeTextFormatter

class FeedbackAdapter : BaseAdapter<FeedbackBean, ItemFeedbackBinding>(
    ItemFeedbackBinding::class.java
) {
    val data: List<FeedbackBean> get() = items

    override fun ItemFeedbackBinding.onBindItem(
        item: FeedbackBean,
        position: Int
    ) {
        // Content up to 10 characters is shown as is, and longer content goes through ellipsize
        // with 10. A null content leaves the title text null.
        txtTitle.text =  item.content?.let {
            if(it.length in 0..10){
                item.content
            }else{
                it.ellipsize(10, false)
            }
        }
        txtMessage.text = item.lastMessageContent
        txtType.text = item.type.typeName
        txtTime.text = TimeTextFormatter.describeRelative(item.lastMessageTime)
        // A null hasUnread counts as false through orFalse, which hides the dot.
        viewUnread.visibility = if(item.hasUnread.orFalse()){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

}
