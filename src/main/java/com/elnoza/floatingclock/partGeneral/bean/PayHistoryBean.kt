package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * Declares a payment history type with no fields beyond its base bean.
 */
class PayHistoryBean:BaseBean()
