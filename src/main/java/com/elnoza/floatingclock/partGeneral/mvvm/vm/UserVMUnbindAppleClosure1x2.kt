/*
 * Handles a successful Apple unbind by showing the unbind-success toast, then storing the returned
 * profile through UserData and returning the resulting UserBean.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.clock.R
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.UserProfile
import toast.ToastUtil
internal class UserVMUnbindAppleClosure1x2 : suspend (UserProfile) -> UserBean {
    override suspend fun invoke(userProfile: UserProfile): UserBean {
        // This uses the same string resource as the WeChat unbind handler, and the toast is shown
        // before the profile update.
        ToastUtil.show(R.string.userCenterAccountUnbindSuccess)
        return UserData.updateUserProfile(userProfile)
    }
}
