package homehelper

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partHome.helper.recommend.HotEventType
import com.elnoza.floatingclock.partHome.helper.recommend.RecommendHelperInterface

/**
 * 热门列表（全部分类，按热度）
 */
class HotHelper(
    @HotEventType override val type: Int,
    context: Context,
) : RecommendHelperInterface {

    override var refreshListener: ((isRefresh: Boolean, type: Int, page: Int) -> Unit)? = null

    private val page = RecommendListPage(context, type, CategoryInfoBean.createAll().id) { isRefresh, category ->
        refreshListener?.invoke(isRefresh, type, category)
    }

    override val root: View get() = page.binding.root

    /** 共享列表复用池 */
    fun bindRecycledPool(pool: RecyclerView.RecycledViewPool) = page.bindRecycledPool(pool)

    override fun onSelected(force: Boolean) = page.load(force)

    override fun onUnselected() {
    }

    override fun setData(category: Int, list: List<RecommendBean>, isRefresh: Boolean, noMore: Boolean) {
        page.setData(list, isRefresh, noMore)
    }

    override fun onListError(category: Int, refresh: Boolean) = page.onError()

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        page.load()
        page.refreshItems()
    }
}
