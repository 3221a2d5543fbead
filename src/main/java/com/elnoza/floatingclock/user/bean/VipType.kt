/*
 * Lists the VIP levels, each with an optional product id and a string resource for its display
 * name.
 */
package com.elnoza.floatingclock.user.bean

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class VipType(val id: String?, private val res: Int) {
    None(null, R.string.vipTypeNone),
    /**
     * Eternal is the only level with a non-null product id.
     */
    Eternal("com.elnoza.FloatingClock.VIP", R.string.vipTypeEternal),
    Limited(null, R.string.vipTypeLimited);

    fun getTypeName(): String {
        return ResourceTextHelper.getString(res)
    }

    fun isVip(): Boolean {
        return this != None
    }
}
