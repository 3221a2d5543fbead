/*
 * Login fragments expose a settable callback for switching to another login page type.
 */
package com.elnoza.floatingclock.partUser.fragment.base

import com.elnoza.floatingclock.partUser.helper.LoginPageType

interface LoginFragmentInterface {
    var onPageNavigation: (LoginPageType) -> Unit
}
