/*
 * Keeps the signed-in user in a persisted cache and keeps the rest of the app in step with it.
 * Login, logout, token refresh and profile updates write the cached UserBean and then post login
 * state, user info or VIP type to UserStateHolder. persistUserSession and clearUserSession push
 * the user id and token to analytics, crash reporting, ActivityLauncher and TokenStore.
 * cachedVipType holds the last VIP type this object derived, so syncVipType posts only on a
 * change. refreshAccount throttles network refreshes, and the run-if helpers run a block only for
 * a logged-in or VIP user, otherwise opening the login or VIP screen.
 */
package com.elnoza.floatingclock.user

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import analytics.UmengAnalytics
import app.navigation.ActivityNavigator
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.secondsToMillis
import com.elnoza.cache.CacheObject
import com.elnoza.cache.NumberCacheProperty
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.UserProfile
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.floatingclock.utils.ActivityLauncher
import crashreport.CrashReporter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import state.UserStateHolder
import token.TokenStore
import toast.ToastUtil
import logging.tryOrNull
import event.trigger

object UserData {

    /**
     * Backing store for the current user under the key "userData"; every other member reads it
     * through getCurrentUser.
     */
    private var cacheUserData by CacheObject<UserBean>(
        "userData",
        object : TypeToken<UserBean?>() {}.type
    )

    private var vipInfoRefreshTime by NumberCacheProperty("vipInfoRefreshTime", 0L)

    /**
     * Derived from the cached user when the object is first used, then compared against by
     * syncVipType.
     */
    private var cachedVipType: VipType = computeVipType()

    /**
     * Five seconds in millis times 60, so user info is refetched at most once per five minutes.
     */
    private val userInfoRefreshInterval = secondsToMillis(5) * 60L

    private val vipInfoRefreshInterval = secondsToMillis(24) * 3600L

    /**
     * Kept only in memory and measured in elapsed realtime, so the first refreshUserInfo after a
     * process start always proceeds.
     */
    private var lastUserInfoRefreshTime = 0L

    fun getCurrentUser(): UserBean? = cacheUserData

    fun refreshUserState(publishState: Boolean = true) {
        // Reassigns a copy so the delegate stores it again and observers receive a new instance; a
        // null user stays null.
        cacheUserData = cacheUserData?.copy()
        if (publishState) {
            UserStateHolder.userInfo.post(cacheUserData)
        }
    }

    fun onUserLogin(user: UserBean) {
        cacheUserData = user
        // Must follow the assignment, because persistUserSession logs out if it finds no current
        // user.
        persistUserSession()
        UserStateHolder.loginState.post(true)
        UserStateHolder.userInfo.post(user)
        // Updated before posting so a later syncVipType sees no change and does not post again.
        cachedVipType = computeVipType()
        UserStateHolder.vipType.post(user.getVipType())
    }

    fun logout(showToast: Boolean) {
        cacheUserData = null
        if (showToast) {
            ToastUtil.showToast(R.string.logoutSuccess)
        }
        clearUserSession()
        UserStateHolder.loginState.post(false)
        UserStateHolder.userInfo.post(null)
        cachedVipType = VipType.None
        UserStateHolder.vipType.post(VipType.None)
    }

    /**
     * Unlike onUserLogin, this posts neither login state nor VIP type and does not update the
     * analytics or crash-report user id.
     */
    fun onTokenRefreshed(refreshTokenData: UserBean) {
        cacheUserData = refreshTokenData
        TokenStore.setToken(refreshTokenData.fullToken)
        UserStateHolder.userInfo.post(getCurrentUser())
        UserStateHolder.tokenRefreshEvent.trigger()
    }

    /**
     * Posts the VIP type when either the type or the expiry changed, so an unchanged type with a
     * new expiry is still posted. With no current user the profile is not stored, and a new
     * UserBean wrapping newInfo is returned without being cached.
     */
    fun updateUserProfile(newInfo: UserProfile): UserBean {
        val beforeVipType = computeVipType()
        val beforeVipExpireTime = getVipExpireTime()
        getCurrentUser()?.userProfile = newInfo
        refreshUserState()
        val afterVipType = computeVipType()
        val afterVipExpireTime = getVipExpireTime()
        if (beforeVipType != afterVipType || beforeVipExpireTime != afterVipExpireTime) {
            cachedVipType = afterVipType
            UserStateHolder.vipType.post(afterVipType)
        }
        return getCurrentUser() ?: UserBean(newInfo)
    }

    fun isLoggedIn(): Boolean = getFullToken() != null

    fun getFullToken(): String? = getCurrentUser()?.fullToken

    fun getRefreshToken(): String? = getCurrentUser()?.refreshToken

    fun isVip(): Boolean = getCurrentUser()?.isVip().isTrue()

    fun isVipExpired(): Boolean {
        val expireTime = getCurrentUser()?.getVipExpireTime()
        // A missing or zero expiry counts as not expired.
        if (expireTime == 0L || expireTime == null) {
            return false
        }
        return expireTime < currentTimeMillis()
    }

    private fun syncVipType(): VipType {
        val type = computeVipType()
        if (type != cachedVipType) {
            cachedVipType = type
            UserStateHolder.vipType.post(type)
        }
        return type
    }

    fun Fragment.runIfLoggedIn(block: () -> Unit): Boolean {
        val context = activity
        // A detached fragment has no activity, so the block is skipped, no login screen opens and
        // false is returned.
        return context?.runIfLoggedIn(block).isTrue()
    }

    fun Activity.runIfVip(block: () -> Unit): Boolean {
        return runIfVip(this, block)
    }


    fun getVipExpireTime(): Long = getCurrentUser()?.getVipExpireTime() ?: 0L

    fun getVipExpireText(): String {
        return getVipExpireTime().formatTime(
            if (MyApplication.isDomesticVersion()) DateFormatConfig.zhDatePattern() else DateFormatConfig.defaultDatePattern()
        )
    }


    fun getVipType(): VipType = syncVipType()

    private fun computeVipType(): VipType {
        return getCurrentUser()?.getVipType() ?: VipType.None
    }


    fun Fragment.runIfVip(block: () -> Unit): Boolean {
        return activity?.runIfVip(block).isTrue()
    }


    fun runIfVipOrPrompt(context: Context, prompt: Boolean, block: () -> Unit): Boolean {
        // With prompt false the block runs whatever the VIP status.
        if (prompt && !isVip()) {
            ActivityNavigator.openVipCenter(context)
            return false
        }
        block()
        return true
    }

    fun runIfVip(context: Context, block: () -> Unit): Boolean {
        return runIfVipOrPrompt(context, true, block)
    }

    fun Activity.runIfLoggedIn(block: () -> Unit): Boolean {
        return runIfLoggedInOrShowLogin(this, block)
    }

    fun runIfLoggedInOrShowLogin(context: Context, block: () -> Unit): Boolean {
        if (isLoggedIn()) {
            block()
            return true
        }
        ActivityNavigator.startLogin(context)
        return false
    }

    fun syncUserSession() {
        if (cacheUserData != null) {
            persistUserSession()
            return
        }
        clearUserSession()
    }

    fun persistUserSession() {
        if (getCurrentUser() == null) {
            // Posts the logged-out state and clears the session instead of storing null ids.
            logout(false)
            return
        }
        UmengAnalytics.onUserIdChanged(getCurrentUser()?.getUid())
        CrashReporter.setUserId(getCurrentUser()?.getUid())
        ActivityLauncher.setAdChannel(getCurrentUser()?.getUid())
        TokenStore.setToken(getCurrentUser()?.fullToken)
    }

    fun clearUserSession() {
        cacheUserData = null
        UmengAnalytics.onUserIdChanged(null)
        CrashReporter.setUserId(null)
        ActivityLauncher.setAdChannel(null)
        TokenStore.setToken(null)
    }

    /**
     * User info is fetched only when no VIP refresh was started; both responses flow into
     * updateUserProfile.
     */
    fun refreshAccount() {
        if (!refreshVipInfo()) {
            refreshUserInfo()
        }
    }

    fun refreshUserInfo(): Boolean {
        if (!isLoggedIn()) return false

        // Example: last refresh at 1,000,000 ms and now 1,200,000 ms gives 200,000, which is at
        // most 300,000, so nothing is fetched.
        if (lastUserInfoRefreshTime > 0L &&
            getElapsedRealtimeMillis() - lastUserInfoRefreshTime <= userInfoRefreshInterval) {
            return false
        }

        // Stamped before the request, so a failed fetch also waits out the full interval.
        lastUserInfoRefreshTime = getElapsedRealtimeMillis()
        MainScope().launch {
            val response = tryOrNull {
                UserDataModel.getInstance().fetchUserInfo()
            }
            if (response?.success.isTrue()) {
                response?.data?.let { updateUserProfile(it) }
            }
        }
        return true
    }

    private fun refreshVipInfo(): Boolean {
        if (!isLoggedIn()) return false

        // A stored time in the future is discarded
        if (vipInfoRefreshTime > currentTimeMillis()) {
            // Zero makes the check below refresh at once, for example after the device clock was
            // set back.
            vipInfoRefreshTime = 0L
        }

        // An expired VIP never triggers this fetch, so refreshAccount falls back to
        // refreshUserInfo; the stored time persists, limiting fetches to one per 24 hours across
        // restarts.
        if (!isVipExpired() && (vipInfoRefreshTime == 0L ||
            currentTimeMillis() - vipInfoRefreshTime > vipInfoRefreshInterval)) {

            vipInfoRefreshTime = currentTimeMillis()
            MainScope().launch {
                val response = tryOrNull {
                    UserDataModel.getInstance().fetchVipInfo()
                }
                val data = response?.data
                if (response?.success.isTrue() && data != null) {
                    updateUserProfile(data)
                } else {
                    // On failure the type is re-derived from the cached user and posted only if it
                    // differs from cachedVipType.
                    syncVipType()
                }
            }
            return true
        }

        return false
    }
}
