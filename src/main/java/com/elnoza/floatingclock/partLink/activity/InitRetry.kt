/*
 * Lets the view model's init be passed around as a no-argument action.
 */
package com.elnoza.floatingclock.partLink.activity

import com.elnoza.floatingclock.partLink.mvvm.vm.LinkListVM

internal class InitRetry(private val vm: LinkListVM): Function0<Unit> {
    override fun invoke() {
        vm.init()
    }
}
