package adapter

import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemTimeSourceSelectBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import image.fresco.loadResource
import image.fresco.loadUrl

/**
 * 时间源库的分组列表: 显示可添加的时间源(图标、名称、来源)
 */
class SourceListAdapter :
    BaseAdapter<SourceBean, ItemTimeSourceSelectBinding>(ItemTimeSourceSelectBinding::class.java) {

    fun submitList(list: List<SourceBean>) = replaceItems(list)

    override fun ItemTimeSourceSelectBinding.onBindItem(item: SourceBean, position: Int) {
        when {
            !item.icon.isNullOrEmpty() -> {
                imgIcon.loadUrl(item.icon) { setSize(DpUtil.dp(24)) }
                imgIcon.visible()
            }
            item.iconRes != null -> {
                imgIcon.loadResource(item.iconRes) { setSize(DpUtil.dp(24)) }
                imgIcon.visible()
            }
            else -> imgIcon.gone()
        }
        txtSource.text = item.name
        txtTimeFrom.text = ResourceTextHelper.stringOf(R.string.timeSourceFrom, item.getFrom())
    }
}
