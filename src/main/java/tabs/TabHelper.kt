package tabs

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemHomeNaviBinding
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.google.android.material.tabs.TabLayout

/**
 * 首页底部导航：按 HomeTabType 建立标签（图标+文字），切换时回调所选模块。
 * 分屏模式下钟表常驻左栏，隐藏钟表标签（标签位置仍与 HomeTabType.index 一致）。
 */
class TabHelper(private val tabLayout: TabLayout) {

    private val tabBindings = mutableListOf<ItemHomeNaviBinding>()
    private var onSelected: ((HomeTabType) -> Unit)? = null

    /**
     * 建立标签并选中初始模块
     *
     * @param initial 初始选中的模块
     * @param onSelected 选中模块变化回调（初始选中也会回调一次）
     */
    fun setup(initial: HomeTabType, onSelected: (HomeTabType) -> Unit) {
        this.onSelected = onSelected
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        tabBindings.clear()

        val inflater = LayoutInflater.from(tabLayout.context)
        HomeTabType.entries.sortedBy { it.index }.forEach { type ->
            val item = ItemHomeNaviBinding.inflate(inflater, tabLayout, false)
            item.imgIcon.setImageResource(type.iconRes)
            item.txtName.setText(type.stringRes)
            tabBindings.add(item)
            tabLayout.addTab(tabLayout.newTab().setCustomView(item.root).setTag(type), false)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle()
                (tab.tag as? HomeTabType)?.let { this@TabHelper.onSelected?.invoke(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        selectTab(initial)
    }

    /** 选中模块（已选中时不重复回调） */
    fun selectTab(tab: HomeTabType) {
        val target = tabLayout.getTabAt(tab.index) ?: return
        if (target.isSelected) {
            updateTabStyle()
        } else {
            tabLayout.selectTab(target)
        }
    }

    /** 当前选中的模块 */
    fun currentTab(): HomeTabType =
        (tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag as? HomeTabType) ?: HomeTabType.Clock

    /**
     * 分屏模式：钟表固定显示在左栏，隐藏钟表标签
     */
    fun setSplitMode(split: Boolean) {
        tabLayout.getTabAt(HomeTabType.Clock.index)?.view?.visibility = if (split) View.GONE else View.VISIBLE
    }

    // 选中标签高亮，其余为次要色
    private fun updateTabStyle() {
        val context = tabLayout.context
        val selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val normalColor = ContextCompat.getColor(context, R.color.textTertiary)
        tabBindings.forEachIndexed { index, item ->
            val color = if (index == tabLayout.selectedTabPosition) selectedColor else normalColor
            item.txtName.setTextColor(color)
            item.imgIcon.imageTintList = ColorStateList.valueOf(color)
        }
    }
}
