/*
 * Loads order history in pages of 20 and publishes each result to orderListFlow as a ListState. A
 * refresh requests page 1, and a load-more requests page + 1.
 */
package com.elnoza.floatingclock.partUser.mvvm.vm

import com.elnoza.base.ext.orFalse
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.partGeneral.mvvm.model.PayModel
import com.elnoza.floatingclock.partUser.bean.OrderHistoryBean

class OrderHistoryVM : BaseViewModel() {

    val orderListFlow = generateSharedFlow<ListState<OrderHistoryBean>>(1)

    /**
     * Last page number recorded; it starts at 1, so a first non-refresh call asks for page 2.
     */
    private var page = 1

    fun orderHistory(isRefresh: Boolean) {
        launch {
            val nextPage = if (isRefresh) 1 else page + 1

            // page is assigned inside the formatter, not before the request, so the counter moves
            // only when a result is formatted.
            orderListFlow.request {
                PayModel.getInstance().orderHistoryList(nextPage, 20)
            }
                    .formatter { bean ->
                        page = nextPage
                        ListState(
                                hasMore = bean?.hasNextPage.orFalse(),
                                refreshing = isRefresh,
                                list = bean?.list ?: emptyList()
                        )
                    }
                    .launch(false)
        }
    }
}
