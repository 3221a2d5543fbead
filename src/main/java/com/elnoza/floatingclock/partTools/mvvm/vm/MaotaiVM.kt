/*
 * Loads one recommend category's paged list and publishes it through shared flows. init() picks
 * the cached category whose title contains searchWord and emits that category's cached list on
 * cacheList if it is not empty. getList() fetches categories only when none is set, then requests
 * a page, caches it and emits it on maotaiList, or emits on errorFlow. page is shared by
 * getNextPage() and getList(), and getList() rolls it back on failure.
 */
package com.elnoza.floatingclock.partTools.mvvm.vm

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.isTrue
import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendRequestBean
import com.elnoza.floatingclock.partTools.mvvm.model.ToolsModel
import com.elnoza.mvvm.base.ErrorContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow

class MaotaiVM : BaseViewModel() {
    private var category: CategoryInfoBean? = null

    /**
     * 茅台列表数据
     */
    private val maotaiList: SharedFlow<ItemsState> = generateSharedFlow<ItemsState>(1)

    /**
     * 获得列表数据
     */
    fun getMaotaiList() = maotaiList

    /**
     * 缓存的列表[ItemsState]
     */
    val cacheList: SharedFlow<ItemsState> = generateSharedFlow<ItemsState>(1)

    fun init() {
        category =
            RecommendCache.instance.getCategory()?.firstOrNull {
                // Only the first category whose title contains searchWord is chosen.
                it.title?.contains(searchWord).isTrue()
            }
        RecommendCache.instance
            .getRecommend(category?.id)
            ?.takeIf { list -> list.isNotEmpty() }
            ?.let { list ->
                launchEmit(cacheList, ItemsState(list, true, true))
            }
    }

    internal val pageSize = 50
    private var page = 1
    /**
     * Returns the page to request and stores it in page: a refresh gives 1, otherwise page + 1, so
     * page 3 gives 4.
     */
    internal fun getNextPage(isRefresh: Boolean) =
        (if (isRefresh) {
            1
        } else {
            page + 1
        }).also {
            page = it
        }

    /**
     * 执行请求，成功调用[maotaiList].emit()，失败调用errorFlow.emit()
     */
    fun getList(isRefresh: Boolean) {
        launch {
            val timeBefore = TimeExt.getElapsedRealtimeMillis()
            // A category found by init() skips this request; otherwise the fetched list is cached
            // before the match is taken.
            if (category == null) {
                category =
                    request {
                        ToolsModel.getInstance().getRecommendCategory()
                    }?.apply {
                        RecommendCache.instance.setCategory(this)
                    }?.firstOrNull {
                        it.title?.contains(searchWord).isTrue()
                    }
            }
            val currentCategory = category
            // Captured before getNextPage() changes page, so a failed request can restore it and
            // the next load-more asks for the same page again.
            val previousPage = page
            if (currentCategory == null) {
                // Type -1 means no matching category; type 1 below means the page request failed.
                emit(errorFlow, ErrorContent(type = -1))
                return@launch
            }
            val content =
                request {
                    ToolsModel
                        .getInstance()
                        .getHotEvents(RecommendRequestBean.create(currentCategory.id, 1, getNextPage(isRefresh), pageSize))
                }?.apply {
                    RecommendCache.instance.setRecommend(currentCategory.id, list)
                }
            val list = content?.list
            if (content == null || list == null) {
                page = previousPage
                emit(errorFlow, ErrorContent(type = 1))
                return@launch
            }
            // 请求过快时补足等待时间
            if (TimeExt.getElapsedRealtimeMillis() - timeBefore < TimeExt.secondsToMillis(1)) {
                delay(TimeExt.secondsToMillis(1) - (TimeExt.getElapsedRealtimeMillis() - timeBefore))
            }
            // The last flag is set when the response does not report a next page.
            emit(maotaiList, ItemsState(list, isRefresh, !content.hasNextPage.isTrue()))
        }
    }

    private val searchWord = ResourceTextHelper.getString(R.string.toolMaotaiWordSearch)
}
