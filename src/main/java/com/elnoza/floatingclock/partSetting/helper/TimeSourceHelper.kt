package com.elnoza.floatingclock.partSetting.helper

import adapter.SourceListAdapter
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elnoza.base.ext.applyDefaultStyle
import com.elnoza.base.ext.bindLayoutManager
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.setMargins
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceCategoryBean

/**
 * 单个分组的 RecyclerView 辅助类。
 *
 * 职责：
 * - 创建分组对应的 RecyclerView 并绑定 SourceListAdapter；
 * - 填入适配器前过滤掉 tag 被 [TimeSourceManager] 判定为使用中的时间源；
 * - [refreshCategory] 按 categoryId 重新获取分组并刷新列表；
 * - [bindFloatingButton] 让浮动按钮随列表滚动隐藏/显示；
 * - [setBottomOffset] 调整列表底部边距；
 * - 通过 [itemClickListener] 将列表项点击事件向外转发。
 */
class TimeSourceHelper(context: Context, source: TimeSourceCategoryBean) {
    // 本分组的 RecyclerView 实例
    val recyclerView: RecyclerView

    // 列表适配器，负责绑定时间源数据到 ItemView
    val adapter: SourceListAdapter

    // 当前展示的分组数据；[refreshCategory] 找到同 categoryId 的分组时会替换它
    var category: TimeSourceCategoryBean = source
        private set

    // 列表项点击回调，由持有方赋值；[dispatchItemClick] 在点击时调用
    var itemClickListener: ((SourceBean) -> Unit)? = null

    /**
     * 初始化 RecyclerView 并绑定适配器。
     *
     * [context] 用于创建 RecyclerView 实例。
     * [source] 此分组对应的时间源列表数据。
     *
     * 初始化流程：构造 RecyclerView → 应用默认样式（20dp 与 80dp）→ 绑定适配器 → 过滤后填入适配器 → 注册项点击监听。
     */
    init {
        recyclerView = RecyclerView(context).apply {
            applyDefaultStyle(
                horizontalPadding = 20.dp,
                bottomPadding = 80.dp
            )
        }
        adapter = SourceListAdapter()
        recyclerView.bindLayoutManager(adapter)
        adapter.submitList(category.sources.filterVisibleSources())
        adapter.setOnItemClickListener(::dispatchItemClick)
    }

    /**
     * 列表项点击事件统一处理入口。
     *
     * 将项点击事件转发至 [itemClickListener]（若已设置）。
     *
     * [binding] 列表项绑定的 ViewBinding 实例。
     * [position] 列表项在数据集中的位置索引。
     * [item] 被点击对应的时间源数据对象。
     */
    private fun dispatchItemClick(binding: ViewBinding, position: Int, item: SourceBean) {
        itemClickListener?.invoke(item)
    }

    /**
     * 将 RecyclerView 的滚动联动逻辑绑定到浮动按钮上。
     *
     * 向下滚动时如按钮可见则隐藏；向上滚动时如按钮已隐藏则重新展示。
     *
     * [floatingButton] 供本分组联动的浮动按钮实例。
     */
    fun bindFloatingButton(floatingButton: FloatingActionButton) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy > 0 && floatingButton.isShown -> floatingButton.hide()
                    dy < 0 && !floatingButton.isShown -> floatingButton.show()
                }
            }
        })
    }

    /**
     * 过滤时间源列表，去掉 tag 被 [TimeSourceManager] 判定为使用中的项。
     *
     * 返回过滤后的时间源列表。
     */
    fun List<SourceBean>.filterVisibleSources(): List<SourceBean> {
        return filter { !TimeSourceManager.isTagInUse(it.tag) }
    }

    /**
     * 设置 RecyclerView 底部边距。
     *
     * 边距为固定的 80dp 加上 [extraBottom]。
     *
     * [extraBottom] 由调用方提供的额外底部偏移量。
     */
    fun setBottomOffset(extraBottom: Int) {
        recyclerView.setMargins(bottom = extraBottom + 80.dp)
    }

    /**
     * 按 categoryId 重新获取当前分组。
     *
     * 找到时替换当前分组，然后将过滤后的列表重新填入适配器。
     */
    fun refreshCategory() {
        val repo = AppConfigRepository
        val freshCategory = repo.getTimeSourceItems().find { it.categoryId == category.categoryId }
        if (freshCategory != null) {
            category = freshCategory
        }
        adapter.submitList(category.sources.filterVisibleSources())
    }

    /** 空实现。 */
    fun onStart() {
    }

    /** 空实现。 */
    fun onStop() {
    }

    /**
     * 设置共享的 RecycledViewPool。
     *
     * 多个 TimeSourceHelper 实例可共享同一个 RecycledViewPool 以复用列表视图。
     */
    fun setSharedViewPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }


}
