/*
 * Runs an in-app payment. pay creates an order through PayModel for Alipay or WeChat and emits the
 * outcome on payOrderFlow. Channel results that arrive on the event bus are passed on to
 * payResultFlow. fetchPaymentResult polls that order, then refreshes the user profile and emits on
 * fundsReceivedFlow. outTradeNo is the shared state: pay sets it and fetchPaymentResult queries
 * with it, so polling belongs after pay.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import event.EventKeys
import app.payment.PaymentResult
import com.elnoza.base.ext.generateTradeNo
import com.elnoza.base.ext.secToMillis
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean
import com.elnoza.floatingclock.partGeneral.bean.PayResultBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.PayModel
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.sdk2.PaymentMethod
import kotlinx.coroutines.delay
import logging.tryOrNull

class PayVM : BaseViewModel() {

    /**
     * Replaced on every pay call and null before the first one, in which case fetchPaymentResult
     * queries with null.
     */
    private var outTradeNo: String? = null

    /*
    * 创建支付订单的结果
    * */
    val payOrderFlow = generateSharedFlow<PayOrderResult>(1)
    fun pay(bean: PayChannelBean) {

        // A missing method, price or id returns silently, so payOrderFlow gets no emission for
        // that call.
        val paychannel = bean.getPayMethod() ?: return
        val priceCent = bean.priceCent ?: return
        val payWayId = bean.id
        if (payWayId.isNullOrEmpty()) {
            return
        }
        launch {

            showLoading()
            // 调用支付接口
            outTradeNo = generateTradeNo()
            val response: ResponseWrapper<out PayResultBean<*>>? = when (paychannel) {
                PaymentMethod.ALIPAY -> tryOrNull {
                    PayModel.getInstance().payAlipay(outTradeNo, priceCent, payWayId)
                }

                PaymentMethod.WECHAT -> tryOrNull {
                    // 选择的支付渠道为微信
                    PayModel.getInstance().payWechat(outTradeNo, priceCent, payWayId)
                }
            }
            // tryOrNull turns a thrown request into null, which is reported as success=false with
            // no code, message or data.
            val payResultDataEntity = if (response == null) {
                PayOrderResult(method = paychannel, success = false)
            } else {
                PayOrderResult(
                    method = paychannel,
                    success = response.success,
                    code = response.code,
                    message = response.msg,
                    payResultBean = response.data,
                )
            }
            dismissLoading()
            emit(payOrderFlow, payResultDataEntity)
        }

    }

    /*
    *  支付渠道支付结果，不管成功还是失败，都返回
    * */
    val payResultFlow = generateSharedFlow<PaymentResult>(1)
    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<PaymentResult?>(EventKeys.payResultKey()) {
            // Null events are dropped and never reach payResultFlow.
            if (it != null) launchEmit(payResultFlow, it)
        }
    }


    /*
    *  主动查询充值结果
    *
    *  最多查询4次，前3次失败后依次等待1、2、3秒再查询，之后查询用户信息。
    *
    * */

    val fundsReceivedFlow = generateSharedFlow<Boolean>(1)

    fun fetchPaymentResult() {
        launch {
            var validPaymentResult = false
            // Runs up to four queries. The waits after the first three failures are 1, 2 and 3
            // seconds, so polling spends about 6 seconds in delays at most. No wait follows the
            // fourth query.
            for (i in 0..3) {
                // 获取充值结果
                val result = tryOrNull { PayModel.getInstance().fetchPaymentResult(outTradeNo, null) }
                val paymentResultBean = result?.data
                // 查询充值结果
                if (result != null && paymentResultBean != null && paymentResultBean.isSuccess()) {
                    // 充值成功
                    validPaymentResult = true
                    break
                }
                when (i) {
                    0 -> delay(1.secToMillis())
                    1 -> delay(2.secToMillis())
                    2 -> delay(3.secToMillis())
                }

            }

            // 查询用户信息
            val resultUserInfo = tryOrNull { UserDataModel.getInstance().fetchUserInfo() }
            val userProfile =
                if (resultUserInfo == null || !resultUserInfo.success) null else resultUserInfo.data
            // With a profile, this emits whether the order was confirmed. Without one, it emits
            // false even if the order was confirmed.
            if (userProfile != null) {
                UserData.updateUserProfile(userProfile)
                emit(fundsReceivedFlow, validPaymentResult)
                return@launch
            }

            // 查询个人信息出错~
            emit(fundsReceivedFlow, false)
        }
    }
}
