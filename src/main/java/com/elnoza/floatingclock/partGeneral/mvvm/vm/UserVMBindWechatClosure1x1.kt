/*
 * Wraps the third-party bind request as a no-argument suspend function that returns the server's
 * wrapped UserProfile, using the code and rebinding flag captured at construction.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.bean.UserProfile

/*绑定微信*/
internal class UserVMBindWechatClosure1x1(
    private val code: String,
    private val isRebinding: Boolean
) : suspend () -> ResponseWrapper<UserProfile> {
    /**
     * Each call passes the stored code and flag unchanged to thirdPlatformBind on the
     * UserDataModel.getInstance() object.
     */
    override suspend fun invoke(): ResponseWrapper<UserProfile> {
        return UserDataModel.getInstance().thirdPlatformBind(code,isRebinding)
    }
}
