package analytics

import com.elnoza.base.BaseApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import util.AppLog

object UmengAnalytics {
    private var appKey: String = ""
    private var channel: String = "default"
    private var initialized: Boolean = false
    private var userId: String? = null

    fun preInit(key: String, channel: String) {
        this.appKey = key
        this.channel = channel
        UMConfigure.setLogEnabled(BaseApplication.application.isDebug())
        UMConfigure.preInit(BaseApplication.application, key, channel)
    }

    fun init() {
        initialized = true

        UMConfigure.init(BaseApplication.application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun onUserIdChanged(userId: String?) {
        this.userId = userId
        if (userId.isNullOrEmpty()) {
            signOut()
        } else {
            signIn(userId)
        }
    }

    fun signIn(userId: String?) {
        if (BaseApplication.application.isDebug()) {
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
        if (BaseApplication.application.isDebug()) {
            AppLog.log("Umeng signOut")
            return
        }
        MobclickAgent.onProfileSignOff()
    }
}
