/*
 * Switches the app's launcher icon by enabling one activity-alias component and disabling all the
 * others, and reports which alias the system currently launches. Each alias name is the package
 * name plus a suffix, so it can be compared directly with the component names the package manager
 * returns.
 */
package com.elnoza.floatingclock.partGeneral

import android.content.ComponentName
import android.content.pm.PackageManager
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData

object AppIconManager {
    val instance get() = this

    val shortIcon = AppIcon(
        icon = R.mipmap.ic_launcher,
        name = "${MyApplication.instance.packageName}.icon1Short"
    )

    val defaultIcon = AppIcon(
        icon = R.mipmap.ic_launcher,
        name = "${MyApplication.instance.packageName}.icon1"
    )

    val allIcons: List<AppIcon> = listOf(
        defaultIcon,
        AppIcon(
            icon = R.mipmap.ic_launcher2,
            name = "${MyApplication.instance.packageName}.icon2"
        ),
        AppIcon(
            icon = R.mipmap.ic_launcher3,
            name = "${MyApplication.instance.packageName}.icon3"
        ),
        AppIcon(
            icon = R.mipmap.ic_launcher4,
            name = "${MyApplication.instance.packageName}.icon4"
        ),
        AppIcon(
            icon = R.mipmap.ic_launcher5,
            name = "${MyApplication.instance.packageName}.icon5"
        ),
        AppIcon(
            icon = R.mipmap.ic_launcher6,
            name = "${MyApplication.instance.packageName}.icon6"
        ),
    )

    /**
     * Holds the short-name alias as well, so currentIcon can recognize it and enableIcon can
     * disable it, while allIcons keeps only the selectable icons.
     */
    private val iconsWithShort = allIcons + shortIcon

    private val packageManager = MyApplication.instance.packageManager
    private val packageName = MyApplication.instance.packageName

    // Resolves the launcher activity alias that is currently enabled.
    val currentIcon: AppIcon
        get() {

            // A null intent makes the getter return the default icon.
            val intent = packageManager.getLaunchIntentForPackage(packageName)

            val componentName =
                packageManager.queryIntentActivities(intent ?: return allIcons.first(), 65536)
                    .firstOrNull()?.activityInfo?.name
            // The class name of the first resolved activity is matched against the alias names; a
            // missing or unknown name falls back to the first icon.
            return iconsWithShort.firstOrNull { it.name == componentName } ?: allIcons.first()
        }

    fun enableIcon(icon: AppIcon) {
        var targetIcon = icon
        // With the short app name setting on, picking the default icon enables the short-name
        // alias instead, since both use the same image.
        if (CacheData.instance.isAppNameShort) {
            if (targetIcon == defaultIcon) {
                targetIcon = shortIcon
            }
        }

        // The target is enabled before the others are disabled, so at no point is every alias
        // disabled; DONT_KILL_APP asks the system to keep the process running.
        packageManager.setComponentEnabledSetting(
            ComponentName(
                packageName,
                targetIcon.name
            ),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        iconsWithShort.forEach {
            // The comparison is by name, so the target is skipped and every other alias is
            // disabled, including defaultIcon when shortIcon was chosen.
            if (it.name != targetIcon.name)
                packageManager.setComponentEnabledSetting(
                    ComponentName(
                        packageName,
                        it.name
                    ),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
        }
    }
}
