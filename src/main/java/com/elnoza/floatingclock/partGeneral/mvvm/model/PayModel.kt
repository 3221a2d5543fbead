/*
 * Builds the request parameters for the payment endpoints of PaymentApiService and returns
 * whatever the inherited execute yields for them. Each suspend method passes execute two blocks.
 * The first sends the request and pipes the response through globalResultHandler. The second, the
 * retry block, rebuilds identical parameters and sends the same request without that handler. One
 * shared instance is created lazily through the companion.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.model

import com.elnoza.floatingclock.api.PaymentApiService
import com.elnoza.floatingclock.partGeneral.bean.PaymentResultStatus
import com.elnoza.mvvm.base.BaseModel
import params.paramsBy

class PayModel(private val api: PaymentApiService): BaseModel() {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read
         * INSTANCE without taking it.
         */
        @Volatile
        private var INSTANCE: PayModel? = null
        /**
         * Double-checked locking: the api argument is used only when the first instance is built,
         * and later calls get that instance even if they pass a different api.
         */
        fun getInstance(api: PaymentApiService = PaymentApiService.service()): PayModel {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PayModel(api).also { INSTANCE = it }
            }
        }

        fun getDefaultInstance(): PayModel {
            return getInstance()
        }
    }

    suspend fun fetchPaymentResult(
        outTradeNo: String?, paymentNo: String?
    ) = execute(
        block = {
            api.fetchPaymentResult(
                params = paramsBy("outTradeNo" to outTradeNo, "paymentNo" to paymentNo)
            ).globalResultHandler()
        },
        retryBlock = {
            api.fetchPaymentResult(
                params = paramsBy("outTradeNo" to outTradeNo, "paymentNo" to paymentNo)
            )
        }
    )

    /**
     * The same five statuses, mapped to their values, are sent in both blocks, so history lists
     * orders in any of them.
     */
    suspend fun orderHistoryList(
        pageNum: Int, pageSize: Int) = execute(block = {
        val statusList = listOf(PaymentResultStatus.PAYING,
            PaymentResultStatus.SUCCESS, PaymentResultStatus.FAILED,
            PaymentResultStatus.CLOSED, PaymentResultStatus.REFUNDED).map { it.value }
        api.orderHistoryList(
            params = paramsBy("pageNum" to pageNum, "pageSize" to pageSize, "statusList" to statusList)
        ).globalResultHandler()
    },
        retryBlock = {
            val statusList = listOf(PaymentResultStatus.PAYING,
                PaymentResultStatus.SUCCESS, PaymentResultStatus.FAILED,
                PaymentResultStatus.CLOSED, PaymentResultStatus.REFUNDED).map { it.value }
            api.orderHistoryList(
                params = paramsBy("pageNum" to pageNum, "pageSize" to pageSize, "statusList" to statusList)
            )
        }
    )

    /**
     * Channel 1 here and 2 in payWechat is the only difference between the two; an id like "12" is
     * sent as 12, and a non-numeric id becomes null.
     */
    suspend fun payAlipay(outTradeNo: String?, price: Int?, id:String?) = execute(block = {
        api.payAlipay(
            params = paramsBy("channel" to 1, "outTradeNo" to outTradeNo, "totalAmount" to price, "productConfigId" to id?.toIntOrNull())
        ).globalResultHandler()            },
        retryBlock = {
            api.payAlipay(
                params = paramsBy("channel" to 1, "outTradeNo" to outTradeNo, "totalAmount" to price, "productConfigId" to  id?.toIntOrNull())
            )
        }
    )

    suspend fun payWechat(outTradeNo: String?, price: Int?, id: String?) = execute(block = {
        api.payWechat(
            params =  paramsBy("channel" to 2, "outTradeNo" to outTradeNo, "totalAmount" to price, "productConfigId" to id?.toIntOrNull())
        ).globalResultHandler()
    },
        retryBlock = {
            api.payWechat(
                params = paramsBy("channel" to 2, "outTradeNo" to outTradeNo, "totalAmount" to price, "productConfigId" to id?.toIntOrNull())
            )
        }
    )

    /**
     * Asks only for page 1 with 99 items, so any products beyond that are not fetched.
     */
    suspend fun vipProductList() = execute(block = {
        api.vipProductList(
            params = paramsBy("platform" to 1, "pageNum" to 1, "pageSize" to 99)
        ).globalResultHandler()
    },
        retryBlock = {
            api.vipProductList(
                params = paramsBy("platform" to 1, "pageNum" to 1, "pageSize" to 99)
            )
        }

    )

}
