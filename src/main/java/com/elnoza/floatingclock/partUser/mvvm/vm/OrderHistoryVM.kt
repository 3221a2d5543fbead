package com.elnoza.floatingclock.partUser.mvvm.vm

import com.elnoza.base.ext.orFalse
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.partGeneral.mvvm.model.PayModel

class OrderHistoryVM : BaseViewModel() {

    val orderListFlow = generateSharedFlow<ListState>(1)

    private var page = 1

    fun orderHistory(isRefresh: Boolean) {
        launch {
            page = if (isRefresh) 1 else page + 1

            request(orderListFlow) {
                PayModel.instance().orderHistoryList(page, 20)
            }
                    .formatter {
                        ListState(
                                end = !hasNextPage.orFalse,
                                isRefresh = isRefresh,
                                data = this.list ?: emptyList()
                        )
                    }
                    .launch(false)
        }
    }
}
