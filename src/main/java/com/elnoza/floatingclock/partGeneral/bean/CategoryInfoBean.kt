/*
 * Category with a numeric id and a display title.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.resString
import com.elnoza.clock.R
import com.elnoza.common.bean.BaseBean

data class CategoryInfoBean(
    var id: Int = -1,
    var title: String? = null,
) : BaseBean() {

    companion object {
        /**
         * Builds the catch-all category: id -1, the same as the default id, titled with the
         * localized "all" string.
         */
        fun createAll(): CategoryInfoBean {
            return CategoryInfoBean(
                -1,
                resString(R.string.all)
            )
        }
    }

}
