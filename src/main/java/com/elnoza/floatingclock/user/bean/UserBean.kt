/*
 * Holds a signed-in user's profile and token data, with the token expiry read from the JSON key
 * "expiredAt". Most accessors read and write through the nested UserProfile rather than storing
 * their own fields. While userProfile is null, every setter does nothing, the nullable getters
 * return null, and getVipType falls back to VipType.None.
 */
package com.elnoza.floatingclock.user.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.base.ext.BooleanExt
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.user.UserAvatar

data class UserBean(
    var userProfile: UserProfile? = null,
    @SerializedName("expiredAt")
    var tokenExpireTime: Long? = null,
    var fullToken: String? = null,
    var jwtId: String? = null,
    var jwtId2: String? = null,
    var refreshToken: String? = null,
) : BaseBean() {

    fun getAccount(): String?  {
        return userProfile?.username
    }

    /**
     * This has no effect if userProfile is null, so the profile must be assigned before any setter
     * is called.
     */
    fun setAccount(value: String?) {
        userProfile?.username = value
    }

    /**
     * This never returns an empty string. With no stored avatar it returns the default tag
     * "#whale", which UserAvatar.loadAvatar resolves back to the bundled whale image.
     */
    fun getAvatar(): String {
        val avatar = userProfile?.avatar
        return if (avatar.isNullOrEmpty()) UserAvatar.getDefaultAvatar().getHashTag() else avatar
    }

    fun setAvatar(value: String) {
        userProfile?.avatar = value
    }

    fun getBindApple(): Boolean {
        return BooleanExt.isTrue(userProfile?.bindApple)
    }

    fun setBindApple(bindApple: Boolean) {
        userProfile?.bindApple = bindApple
    }

    fun getBindWx(): Boolean {
        return BooleanExt.isTrue(userProfile?.bindWx)
    }

    fun setBindWx(bindWx: Boolean) {
        userProfile?.bindWx = bindWx
    }

    fun getNickname(): String? {
        return userProfile?.nickname
    }

    fun setNickname(nickname: String?) {
        userProfile?.nickname = nickname
    }

    fun getUid(): String? {
        return userProfile?.userIdentity
    }

    fun setUid(uid: String?) {
        userProfile?.userIdentity = uid
    }

    fun getVipExpireTime(): Long? {
        return userProfile?.getVipExpireTime()
    }

    /**
     * VipType.None here only means there is no profile. Otherwise the profile decides the type.
     */
    fun getVipType(): VipType {
        return userProfile?.getVipType() ?: VipType.None
    }

    fun isVip(): Boolean {
        return BooleanExt.isTrue(userProfile?.isVip())
    }
}
