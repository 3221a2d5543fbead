/*
 * Home screen view model declaring no fields or flows of its own.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.common.base.BaseViewModel

class HomeVM : BaseViewModel() {

    fun timeDiffComplete() {
    }
}
