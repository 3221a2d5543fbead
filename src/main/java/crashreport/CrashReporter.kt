package crashreport

import com.elnoza.base.BaseApplication
import com.tencent.bugly.crashreport.CrashReport
import util.DeviceInfo

object CrashReporter {

    private var userId: String? = null

    fun init(appId: String, channel: String) {
        CrashReport.setIsDevelopmentDevice(BaseApplication.application, BaseApplication.application.isDebug())
        CrashReport.initCrashReport(
            BaseApplication.application,
            appId,
            BaseApplication.application.isDebug(),
            CrashReport.UserStrategy(BaseApplication.application).apply {
                deviceID = BaseApplication.application.deviceId()
                deviceModel = DeviceInfo.model()
                appChannel = channel
            },
        )
    }

    fun setUserId(userId: String?) {
        this.userId = userId
        CrashReport.setUserId(userId)
    }
}
