package homehelper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.setupAdapter
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutHotListCategoryBinding
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partHome.adapter.RecommendAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import toast.ToastUtil

/**
 * 热门/推荐中的一个分类列表页：下拉刷新、上拉加载，以及加载中/无数据/网络错误状态
 *
 * @param type 列表类型（RecommendHelperInterface.TYPE_HOT / TYPE_RECOMMEND）
 * @param category 分类ID（-1 为全部）
 * @param onRequest 请求数据（是否刷新，分类ID）
 */
class RecommendListPage(
    context: Context,
    type: Int,
    val category: Int,
    private val onRequest: (isRefresh: Boolean, category: Int) -> Unit,
) : OnRefreshLoadMoreListener {

    val binding: LayoutHotListCategoryBinding = LayoutHotListCategoryBinding.inflate(LayoutInflater.from(context))
    private val adapter = RecommendAdapter(type)

    /** 是否已请求过数据 */
    var isLoaded = false
        private set

    init {
        // ViewPager2 的页面须铺满
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.rvList.setupAdapter(adapter)
        binding.refresh.setEnableLoadMore(true)
        binding.refresh.setOnRefreshLoadMoreListener(this)
        binding.pageCover.setContentView(binding.refresh)
    }

    /** 共享列表复用池 */
    fun bindRecycledPool(pool: RecyclerView.RecycledViewPool) {
        binding.rvList.setRecycledViewPool(pool)
    }

    /**
     * 加载第一页；已加载过时仅在 force 时重新加载
     */
    fun load(force: Boolean = false) {
        if (isLoaded && !force) return
        isLoaded = true
        if (adapter.itemCount == 0) binding.pageCover.startLoading()
        onRequest(true, category)
    }

    /** 刷新条目显示（过期状态随时间变化） */
    fun refreshItems() {
        if (adapter.itemCount > 0) adapter.refresh()
    }

    /**
     * 显示数据
     *
     * @param noMore 是否已无更多数据
     */
    fun setData(list: List<RecommendBean>, isRefresh: Boolean, noMore: Boolean) {
        if (isRefresh) adapter.replaceItems(list) else adapter.addAll(list)
        finishLayout(binding.refresh, noMore)
        if (isRefresh) binding.refresh.setNoMoreData(noMore)
        if (adapter.itemCount == 0) {
            binding.pageCover.showNoData(R.string.pageNoData)
        } else {
            binding.pageCover.reset()
        }
    }

    /** 请求失败：无数据时显示错误页（可重试），否则提示网络错误 */
    fun onError() {
        finishLayout(binding.refresh)
        if (adapter.itemCount == 0) {
            binding.pageCover.showErrorRes {
                binding.pageCover.startLoading()
                onRequest(true, category)
            }
        } else {
            ToastUtil.show(R.string.netError)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRequest(true, category)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onRequest(false, category)
    }
}
