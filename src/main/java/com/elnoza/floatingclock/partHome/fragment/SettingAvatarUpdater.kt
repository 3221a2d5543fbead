/*
 * Function object that forwards each avatar path it receives, unchanged, to UserVM.updateAvatar.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM

internal class SettingAvatarUpdater(
    private val userVM: UserVM
) : (String) -> Unit {
    override fun invoke(path: String) {
        userVM.updateAvatar(path)
    }
}
