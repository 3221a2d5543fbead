/*
 * Wraps unbinding the WeChat account as a no-argument suspend function that returns the server's
 * wrapped UserProfile.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.bean.UserProfile

internal class UserVMUnbindWechatClosure1x1 : suspend () -> ResponseWrapper<UserProfile> {
    /**
     * This differs from the Apple unbind closure only in the platform id it passes.
     */
    override suspend fun invoke(): ResponseWrapper<UserProfile> {
        // 1: WeChat account
        return UserDataModel.getInstance().thirdPlatformUnbind(1)
    }
}
