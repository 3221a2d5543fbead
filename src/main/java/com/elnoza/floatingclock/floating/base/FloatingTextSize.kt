/*
 * Holds two mutable scale factors, one for the main text and one for the sub text.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

class FloatingTextSize(
        var scaleMain: Float,
        var scaleSub: Float,
) : BaseBean() {

}
