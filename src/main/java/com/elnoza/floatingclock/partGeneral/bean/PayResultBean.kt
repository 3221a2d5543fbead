package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * Carries a payment result's generic body, which may be null.
 */
class PayResultBean<T>(
    val body: T?
) : BaseBean(){
}
