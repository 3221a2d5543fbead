/*
 * Retrofit suspend endpoints for membership payment: product list, order creation, order-result
 * lookup, and order history. payWechat and payAlipay post to the same create-order path and differ
 * only in how the payload is parsed: a WechatPayBean or a plain String. The caller must pick the
 * method that matches the payment channel encoded in the body. Every call takes a prebuilt
 * RequestBody and returns a ResponseWrapper whose data is null unless code is 0.
 */
package com.elnoza.floatingclock.api

import app.sign.ApiClient
import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.bean.PayResultBean
import com.elnoza.floatingclock.partGeneral.bean.PaymentResultBean
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partUser.bean.OrderHistoryBean
import com.elnoza.sdk.wechat.bean.WechatPayBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("UNUSED")
interface PaymentApiService {


    /**
     * 支付产品列表
     */
    @POST("client/product/list")
    suspend fun vipProductList(
        @Body params: RequestBody
    ): ResponseWrapper<List<VipProductBean>>

    /**
     * 支付产品下单 微信下单
     */
    @POST("client/payment/create-order")
    suspend fun payWechat(
        @Body params: RequestBody
    ): ResponseWrapper<PayResultBean<WechatPayBean>>

    /**
     * 支付产品下单 支付宝下单
     */
    @POST("client/payment/create-order")
    suspend fun payAlipay(
        @Body params: RequestBody
    ): ResponseWrapper<PayResultBean<String>>

    /**
     * 支付结果查询
     */
    @POST("client/payment/query-order-result")
    suspend fun fetchPaymentResult(
        @Body params: RequestBody
    ): ResponseWrapper<PaymentResultBean>

    /**
     * 订单列表
     */
    @POST("client/payment/order-list")
    suspend fun orderHistoryList(
        @Body params: RequestBody
    ): ResponseWrapper<ListInfoBean<OrderHistoryBean>>

    /**
     * 支付服务 客户端
     */
    companion object {
        // The only factory of this interface; it asks ApiClient.instance for the implementation on
        // each call.
        fun service(): PaymentApiService {
            return ApiClient.instance.getService(PaymentApiService::class.java)
        }
    }
}
