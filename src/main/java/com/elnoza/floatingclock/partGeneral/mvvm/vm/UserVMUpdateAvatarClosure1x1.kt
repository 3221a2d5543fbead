/*
 * Wraps an avatar change as a no-argument suspend function that sends the stored avatar string
 * through updateUserInfo and returns the wrapped profile.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.bean.UserProfile

internal class UserVMUpdateAvatarClosure1x1(
    private val avatar: String
) : suspend () -> ResponseWrapper<UserProfile> {
    override suspend fun invoke(): ResponseWrapper<UserProfile> {
        // Only the avatar named argument is passed, so every other updateUserInfo parameter takes
        // its default.
        return UserDataModel.getInstance().updateUserInfo(avatar = avatar)
    }
}
