package channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * 读取打包时写入清单 meta-data "CHANNEL" 的渠道号, 没有时为空
 */
fun Context.readChannel(): String =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL").orEmpty()
