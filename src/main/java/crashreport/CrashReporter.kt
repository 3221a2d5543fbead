/*
 * Sets up Bugly crash reporting and tags reports with the current user.
 */
package crashreport

import com.elnoza.base.BaseApplication
import com.tencent.bugly.crashreport.CrashReport
import android.os.Build

object CrashReporter {

    private var userId: String? = null

    fun init(appId: String, channel: String) {
        // Debug builds mark the device as a development device and turn on the SDK's debug output.
        CrashReport.setIsDevelopmentDevice(BaseApplication.instance, BaseApplication.instance.isDebugMode)
        CrashReport.initCrashReport(
            BaseApplication.instance,
            appId,
            BaseApplication.instance.isDebugMode,
            CrashReport.UserStrategy(BaseApplication.instance).apply {
                // The device id is taken from BaseApplication's key.
                deviceID = BaseApplication.instance.key
                deviceModel = Build.MODEL
                appChannel = channel
            },
        )
    }

    fun setUserId(userId: String?) {
        this.userId = userId
        CrashReport.setUserId(userId)
    }
}
