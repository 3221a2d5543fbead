package homehelper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnoza.base.ext.setupPager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutRecommendListBinding
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partHome.helper.recommend.HotEventType
import com.elnoza.floatingclock.partHome.helper.recommend.RecommendHelperInterface
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 推荐列表：按分类分页（分类标签 + 每个分类一个列表页）
 */
class RecommendHelper(
    @HotEventType override val type: Int,
    private val context: Context,
) : RecommendHelperInterface {

    override var refreshListener: ((isRefresh: Boolean, type: Int, page: Int) -> Unit)? = null

    private val binding = LayoutRecommendListBinding.inflate(LayoutInflater.from(context))
    override val root: View get() = binding.root

    private var categoryRequest: (() -> Unit)? = null
    private var recycledPool: RecyclerView.RecycledViewPool? = null
    private var pages: List<RecommendListPage> = emptyList()
    private var mediator: TabLayoutMediator? = null
    private var categoryRequested = false

    private val currentPage: RecommendListPage? get() = pages.getOrNull(binding.viewPager.currentItem)

    init {
        binding.pageCover.setContentView(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pages.getOrNull(position)?.load()
            }
        })
    }

    /** 设置分类请求 */
    fun setCategoryRequest(request: () -> Unit) {
        categoryRequest = request
    }

    /** 共享列表复用池 */
    fun bindRecycledPool(pool: RecyclerView.RecycledViewPool) {
        recycledPool = pool
        pages.forEach { it.bindRecycledPool(pool) }
    }

    /**
     * 分类数据：建立“全部”与各分类的列表页
     */
    fun submitList(categories: List<CategoryInfoBean>) {
        val all = CategoryInfoBean.createAll()
        val list = if (categories.any { it.id == all.id }) categories else listOf(all) + categories
        pages = list.map { category ->
            RecommendListPage(context, type, category.id) { isRefresh, id ->
                refreshListener?.invoke(isRefresh, type, id)
            }.also { page -> recycledPool?.let(page::bindRecycledPool) }
        }
        mediator?.detach()
        binding.viewPager.setupPager(
            adapter = ViewPager2PagerAdapter(pages.map { it.binding.root }),
            offscreenPageLimit = 1
        )
        mediator = TabLayoutMediator(binding.tabTop, binding.viewPager) { tab, position ->
            tab.text = list.getOrNull(position)?.title
        }.apply { attach() }
        binding.pageCover.reset()
        currentPage?.load()
    }

    /**
     * 分类加载失败：显示错误页，点击重试
     */
    fun reload() {
        categoryRequested = false
        if (pages.isNotEmpty()) return
        binding.pageCover.showErrorRes(R.string.netError) {
            requestCategory()
        }
    }

    private fun requestCategory() {
        val request = categoryRequest ?: return
        categoryRequested = true
        binding.pageCover.startLoading()
        request()
    }

    override fun onSelected(force: Boolean) {
        if (pages.isEmpty()) {
            if (!categoryRequested || force) requestCategory()
            return
        }
        currentPage?.load(force)
    }

    override fun onUnselected() {
    }

    override fun setData(category: Int, list: List<RecommendBean>, isRefresh: Boolean, noMore: Boolean) {
        pages.find { it.category == category }?.setData(list, isRefresh, noMore)
    }

    override fun onListError(category: Int, refresh: Boolean) {
        pages.find { it.category == category }?.onError()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        if (pages.isEmpty()) {
            if (!categoryRequested) requestCategory()
            return
        }
        currentPage?.load()
        currentPage?.refreshItems()
    }
}
