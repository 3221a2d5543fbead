/*
 * Sets up Umeng analytics and reports the user's profile sign-in and sign-out. preInit stores the
 * key and channel that init reuses later, so init must follow preInit; otherwise it runs with an
 * empty key and the default channel.
 */
package analytics

import com.elnoza.base.BaseApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import logging.AppLog
object UmengAnalytics {
    private var appKey: String = ""
    private var channel: String = "default"
    private var initialized: Boolean = false
    private var userId: String? = null

    fun preInit(key: String, channel: String) {
        this.appKey = key
        this.channel = channel
        UMConfigure.setLogEnabled(BaseApplication.instance.isDebugMode)
        UMConfigure.preInit(BaseApplication.instance, key, channel)
    }

    fun init() {
        initialized = true

        UMConfigure.init(BaseApplication.instance, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        // AUTO lets the SDK record page views by itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun onUserIdChanged(userId: String?) {
        this.userId = userId
        // A null or empty id counts as a sign-out.
        if (userId.isNullOrEmpty()) {
            signOut()
        } else {
            signIn(userId)
        }
    }

    fun signIn(userId: String?) {
        // In debug mode sign-in and sign-out are only logged, so no profile event reaches Umeng.
        if (BaseApplication.instance.isDebugMode) {
            AppLog.log("Umeng signIn, id:$userId")
            return
        }
        if (userId.isNullOrEmpty()) {
            signOut()
        } else {
            MobclickAgent.onProfileSignIn(userId)
        }
    }

    fun signOut() {
        if (BaseApplication.instance.isDebugMode) {
            AppLog.log("Umeng signOut")
            return
        }
        MobclickAgent.onProfileSignOff()
    }
}
