/*
 * Shows a dropdown list of LinkEntity rows under an anchor view and forwards taps to an
 * EventLinkListener. Every showAsDropDown overload first sets the popup width to the anchor's
 * width, or to wrap-content when the anchor is null.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpFloat
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setupList
import com.elnoza.clock.databinding.PopupEventLinkListBinding
import com.elnoza.floatingclock.room.link.LinkEntity
import com.tradewill.online.dialog.base.BasePopup

class EventLinkPopup(activity: AppCompatActivity) : BasePopup<PopupEventLinkListBinding>(activity) {
    private var listener: EventLinkListener? = null
    private val adapter = EventLinkAdapter()

    init {
        binding.rvList.setupList(adapter)
        adapter.setItemClickListener { _, _, item ->
            if (item.id == "FOOTER") {
                listener?.onMoreClick()
            } else {
                listener?.onLinkClick(item)
            }
        }
        elevation = 1.dpFloat
    }

    override fun getPopupWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getPopupHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    fun getListener(): EventLinkListener? {
        return listener
    }

    fun setItems(list: List<LinkEntity>) {
        // Counts one row more than the list at 40 dp each and caps the height at four and a half
        // rows. For example, 2 links give 3 rows and 120 dp, while 4 or more links give 180 dp.
        val count = list.size + 1
        binding.rvList.setSize(
            height = if (count >= 5) {
                40.dp * 4 + 20.dp
            } else {
                40.dp * count
            }
        )
        adapter.setItems(list)
    }

    fun setListener(listener: EventLinkListener?) {
        this.listener = listener
    }

    override fun showAsDropDown(anchor: View?) {
        width = anchor?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        width = anchor?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        width = anchor?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}
