/*
 * Wraps unbinding the Apple account as a no-argument suspend function that returns the server's
 * wrapped UserProfile.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.bean.UserProfile

internal class UserVMUnbindAppleClosure1x1 : suspend () -> ResponseWrapper<UserProfile> {
    /**
     * The platform id is fixed here, unlike the bind closure, which takes its inputs through its
     * constructor.
     */
    override suspend fun invoke(): ResponseWrapper<UserProfile> {
        // 2: Apple account
        return UserDataModel.getInstance().thirdPlatformUnbind(2)
    }
}
