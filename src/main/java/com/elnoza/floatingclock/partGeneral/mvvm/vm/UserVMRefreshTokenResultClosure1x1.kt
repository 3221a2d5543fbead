/*
 * Wraps the refresh-token request as a no-argument suspend function returning the wrapped UserBean
 * from GeneralModel.updateRefreshToken.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import com.elnoza.floatingclock.user.bean.UserBean

internal class UserVMRefreshTokenResultClosure1x1 : suspend () -> ResponseWrapper<UserBean> {
    override suspend fun invoke(): ResponseWrapper<UserBean> {
        // The class keeps no state, so every invocation makes the same call.
        return GeneralModel.getInstance().updateRefreshToken()
    }
}
