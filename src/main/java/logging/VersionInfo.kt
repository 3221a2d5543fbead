package logging

import androidx.core.content.pm.PackageInfoCompat
import com.elnoza.base.BaseApplication

/**
 * 应用版本信息 (读取自 PackageManager)
 */
object VersionInfo {

    private val packageInfo by lazy {
        BaseApplication.instance.packageManager.getPackageInfo(BaseApplication.instance.packageName, 0)
    }

    val versionName: String
        get() = packageInfo.versionName.orEmpty()

    val versionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(packageInfo)
}
