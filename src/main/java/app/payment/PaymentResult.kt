/*
 * Holds a payment outcome in one form for both payment methods. The secondary constructors turn
 * each SDK's own status enum into a PaymentResultCode and set the method. Callers pass only the
 * raw status, message and detail.
 */
package app.payment

import com.elnoza.sdk2.PaymentMethod
import com.elnoza.sdk2.PaymentResultCode
import com.elnoza.sdk.alipay.bean.AlipayResultStatus
import com.elnoza.sdk.wechat.WechatResultStatus

class PaymentResult(
    val type: PaymentMethod,
    val code: PaymentResultCode,
    val message: String?,
    val detail: String?,
) {

    constructor(
        code: AlipayResultStatus,
        message: String?,
        detail: String?,
    ) : this(
        PaymentMethod.ALIPAY,
        when (code) {
            // Neither when has an else branch, so a new status value stops compilation until it is
            // mapped here.
            AlipayResultStatus.SUCCESS -> PaymentResultCode.SUCCESS
            AlipayResultStatus.CANCELED -> PaymentResultCode.CANCELED
            // For example, NETWORK_FAILED and DUPLICATE_REQUESTS both become FAILED, so only
            // message or detail can tell them apart.
            AlipayResultStatus.FAILED,
            AlipayResultStatus.DUPLICATE_REQUESTS,
            AlipayResultStatus.NETWORK_FAILED,
            -> PaymentResultCode.FAILED
            AlipayResultStatus.PENDING -> PaymentResultCode.PENDING
            AlipayResultStatus.UNKNOWN,
            AlipayResultStatus.RESULT_UNKNOWN,
            -> PaymentResultCode.UNKNOWN
        },
        message,
        detail,
    )

    constructor(
        code: WechatResultStatus,
        message: String?,
        detail: String?,
    ) : this(
        PaymentMethod.WECHAT,
        when (code) {
            // WeChat has no pending status here, so WeChat results are never PENDING.
            WechatResultStatus.SUCCESS -> PaymentResultCode.SUCCESS
            WechatResultStatus.USER_CANCEL -> PaymentResultCode.CANCELED
            WechatResultStatus.COMM_FAILED,
            WechatResultStatus.SENT_FAILED,
            WechatResultStatus.AUTH_DENIED,
            WechatResultStatus.UNSUPPORTED,
            WechatResultStatus.BANNED,
            -> PaymentResultCode.FAILED
            WechatResultStatus.UNKNOWN -> PaymentResultCode.UNKNOWN
        },
        message,
        detail,
    )
}
