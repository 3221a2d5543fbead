/*
 * Shows a drop-down of link suggestions under an edit text and reports the picked link's title and
 * URL through linkSelectCallback. When enabled, text changes load matching links, or a default
 * list, in a coroutine and fill the popup. A tapped link and a link picked in the full link-list
 * screen both go through the same onLinkClick path. Turning enabled off closes the popup, and
 * closing it clears the edit text's focus.
 */
package com.elnoza.floatingclock.partEvent.helper

import android.view.View
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.toArrayList
import com.elnoza.floatingclock.dialog.EventLinkListener
import com.elnoza.floatingclock.dialog.EventLinkPopup
import com.elnoza.floatingclock.dialog.MiniProgramLinkDialog
import com.elnoza.floatingclock.partEvent.activity.EventEditActivity
import com.elnoza.floatingclock.partLink.LinkList
import com.elnoza.floatingclock.partLink.activity.LinkListActivity
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.floatingclock.utils.ActivityResultHelper
import com.elnoza.floatingclock.views.edittext.ClearEditText
import com.elnoza.mvvm.extend.launch
import app.navigation.ActivityNavigator

class EventLinkHelper(
    val editText: ClearEditText,
    private val activity: EventEditActivity
) {
    private val popup = EventLinkPopup(activity)
    var enabled = false
        set(value) {
            field = value
            if (!value) {
                // 禁止时, 关闭弹框
                if (popup.isShowing) {
                    popup.dismiss()
                }
            }
        }
    private val activityLauncher = ActivityResultHelper(activity)
    var linkSelectCallback: ((title: String, url: String) -> Unit)? = null

    init {
        popup.setOnDismissListener {
            editText.clearFocus()
        }
        popup.setListener(object : EventLinkListener {
            override fun onLinkClick(link: LinkEntity) {
                if (link.isMiniProgram()) {
                    MiniProgramLinkDialog(activity, false).show()
                }
                editText.clearFocus()
                // A null title or URL is passed on as an empty string.
                linkSelectCallback?.invoke(link.title ?: "", link.url ?: "")
            }

            override fun onMoreClick() {
                val intent = ActivityNavigator.createLinkListIntent(activity)
                activityLauncher.launch(intent) { result ->
                    val link = LinkListActivity.parseLinkEntity(result) ?: return@launch
                    popup.getListener()?.onLinkClick(link)
                }
            }
        })
    }

    fun onTextChange(string: String?) {
        if (!enabled) {
            // 如果不是允许监听的状态, 则不处理文字变化监听
            return
        }
        val text = string?.trim()?.toString()
        activity.launch {
            // 更新一下数据
            LinkList.refreshList()
            val list = if (!text.isNullOrEmpty()) {
                LinkList.search(text)
            } else {
                // 默认显示收藏的链接
                val result = LinkList.collectionList().toArrayList()
                if (result.size < 5) {
                    // 默认显示5条, 如果收藏的链接不够, 则用链接列表补足5条
                    for (link in LinkList.search("")) {
                        // 排除已经存在结果中的数据
                        if (result.size < 5 && result.none { it.id == link.id }) {
                            result.add(link)
                        }
                    }
                }
                result
            }
            // enabled is checked again because it may have been switched off while the lookups
            // ran, which keeps a closed popup from reopening.
            if (!enabled) {
                return@launch
            }
            popup.setItems(list)
            if (!popup.isShowing) {
                // The popup hangs from the edit text's parent, offset 3 dp below it.
                popup.showAsDropDown(editText.parent as? View, 0, DpUtil.dp(3))
            }
        }
    }

    val isPopupShowing: Boolean
        get() = popup.isShowing
}
