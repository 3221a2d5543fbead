/*
 * Loads the hot categories and paged hot event lists through HomeModel, and emits results on two
 * shared flows and failures on errorFlow. Each list load takes its page number from pageMap and
 * records that page once the request returns. It copies the rows into RecommendCache by type and
 * wraps them in a PageResult.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.toMillis
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendRequestBean
import com.elnoza.floatingclock.partHome.mvvm.model.HomeModel
import com.elnoza.mvvm.base.ErrorContent
import kotlinx.coroutines.flow.SharedFlow

class HotVM : BaseViewModel() {

    val hotCategory: SharedFlow<List<CategoryInfoBean>> = generateSharedFlow(1)
    val hotList: SharedFlow<PageResult> = generateSharedFlow(1)

    /**
     * Holds the last loaded page for each type, then for each category within it. A missing entry
     * counts as 0, so the first non-refresh load asks for page 1.
     */
    private val pageMap: MutableMap<Int, MutableMap<Int, Int>> = mutableMapOf()
    private val pageSize = 50

    // Page to load for the type/category pair; refresh restarts at 1, otherwise the page after the stored one.
    private fun getNextPage(isRefresh: Boolean, type: Int, category: Int): Int =
        pageMap.getOrPut(type) { mutableMapOf() }
            .let {
                val page = if (isRefresh) {
                    1
                } else {
                    (it[category] ?: 0) + 1
                }
                page
            }


    fun getCategory() = hotCategory.request {
        HomeModel.getInstance().getRecommendCategory()
    }.errorCather {
        launchEmit(
            errorFlow,
            ErrorContent(
                type = 0,
                throwable = it
            )
        )
    }.launch()

    fun getList(isRefresh: Boolean, type: Int, category: Int) = hotList.request {
        // If page 2 is stored for type 1 and category 3, a non-refresh call asks for page 3 and a
        // refresh asks for page 1.
        val page = getNextPage(isRefresh, type, category)
        // The page is stored only after this call returns, so a failed load keeps the old page and
        // the next call retries it.
        HomeModel.getInstance().getHotEvents(
            RecommendRequestBean.create(
                categoryId = category,
                dataType = type,
                pageNum = page,
                pageSize = pageSize
            )
        ).also { result ->
            pageMap.getOrPut(type) { mutableMapOf() }[category] = page
            // Types 0 and 1 update RecommendCache, and a null list is cached as empty. Type 0 also
            // caches its first bean whose eventType is 0 as the home recommendation. Other types
            // cache nothing.
            when (type) {
                0 -> {
                    RecommendCache.setHot(result.data?.list ?: emptyList())
                    result.data?.list?.find { bean -> bean.eventType == 0 }
                        ?.run {
                            RecommendCache.setHomeRecommend(this)
                        }
                }

                1 -> {
                    RecommendCache.setRecommend(category, result.data?.list ?: emptyList())
                }
            }
        }
    }.formatter {
        // isEnd is true whenever hasNextPage.isTrue() fails, so a missing flag also ends paging.
        PageResult(
            list = it.list ?: emptyList(),
            isRefresh = isRefresh,
            type = type,
            categaryId = category,
            isEnd = !it.hasNextPage.isTrue()
        )
    }.errorCather {
        // Error type 1 with a ListErrorTag of the request arguments separates list failures from
        // category failures, which use type 0.
        launchEmit(
            errorFlow,
            ErrorContent(
                type = 1,
                throwable = it,
                tag1 = ListErrorTag(isRefresh, type, category)
            )
        )
    }.launch(minRequestTime = 1.toMillis())
}
