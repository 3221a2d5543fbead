/*
 * Forwards a view click to the activity's onRegisterClicked, passing the clicked view along.
 */
package com.elnoza.floatingclock.partUser.activity

import android.view.View

internal class RegisterActivityInitViewClosure2(private val receiver: RegisterActivity) : (View) -> Unit {
    override fun invoke(p0: View) = receiver.onRegisterClicked(p0)
}
