/*
 * Registers activity-embedding split rules so that settings and event screens open side by side on
 * wide displays. buildSplitFilters pairs each activity-alias whose name starts with the icon
 * prefix with each given activity class. registerRules builds a settings rule from those pairs and
 * an event rule from fixed EventEditActivity pairs. Both rules split 50/50, need at least 700dp of
 * width, and allow a portrait aspect up to 1.4, and both are added to the RuleController.
 * isWideScreen repeats those two thresholds so callers can predict whether a split applies.
 */
package app.navigation

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.window.embedding.EmbeddingAspectRatio
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitAttributes
import androidx.window.embedding.SplitPairFilter
import androidx.window.embedding.SplitPairRule
import androidx.window.embedding.SplitRule

import com.elnoza.base.ext.DimensionUtil
import com.elnoza.base.ext.ListExt
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.utils.ScreenSizeInterface
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partEvent.activity.EventEditActivity
import com.elnoza.floatingclock.partEvent.activity.EventRepeatActivity
import com.elnoza.floatingclock.partEvent.activity.EventTimeActivity
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partSetting.activity.AboutActivity
import com.elnoza.floatingclock.partSetting.activity.SettingClockModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingColorActivity
import com.elnoza.floatingclock.partSetting.activity.SettingDialogStyleActivity
import com.elnoza.floatingclock.partSetting.activity.SettingEventActivity
import com.elnoza.floatingclock.partSetting.activity.SettingFloatingDialogActivity
import com.elnoza.floatingclock.partSetting.activity.SettingModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingNightModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingRecommendActivity
import com.elnoza.floatingclock.partSetting.activity.SettingTextStyleActivity
import com.elnoza.floatingclock.partSetting.activity.SettingTimeSourceActivity
import com.elnoza.floatingclock.partUser.activity.UserCenterActivity

/**
 * 分栏规则管理
 * 为各设置页及事件编辑页 Activity 配置分栏规则
 */
object SplitRules {

    /**
     * 获取 Activity 的 ComponentName
     */
    private fun componentFor(cls: Class<*>): ComponentName =
        ComponentName(MyApplication.instance, cls)

    /**
     * 从包信息中构建 SplitPairFilter 集合
     *
     * @param cs 需要创建分栏规则的 Activity 类列表
     * @return SplitPairFilter 集合
     */
    fun buildSplitFilters(vararg cs: Class<*>): Set<SplitPairFilter> {
        // If the package manager or package name is null, an empty set is returned, and the
        // settings rule then has no filters.
        val pm = MyApplication.instance.packageManager ?: return emptySet()
        val pkg = MyApplication.instance.packageName ?: return emptySet()
        // The given classes become the secondary side of every pair.
        val filters = ListExt.mapToList(cs.asList()) { componentFor(it) }

        val pkgInfo = queryPackageInfo(pm, pkg)
        // 以图标别名（activity-alias）作为主 Activity
        val activity = pkgInfo.activities.orEmpty()
            .filter { it.name != null && it.targetActivity != null }
            .map { it.name.orEmpty() }
            .filter { it.startsWith("com.elnoza.clock.icon") }
            .map { ComponentName(pkg, it) }
        // This is a cartesian product of aliases and classes. For example, 2 matching aliases and
        // 13 classes give 26 filters. Each primary is the alias component, not its target
        // activity.
        return activity.flatMap { primary ->
            filters.map { secondary ->
                SplitPairFilter(primary, secondary, null)
            }
        }.toSet()
    }

    /**
     * 查询包信息（兼容不同 Android 版本）
     */
    fun queryPackageInfo(
        pm: PackageManager,
        packageName: String
    ): PackageInfo {
        // MATCH_DISABLED_COMPONENTS makes disabled aliases appear in the activity list too, so
        // they also receive split pairs.
        val pkgFlags = PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS
        // On API 33 and above, the PackageInfoFlags overload is used. Below that, the if yields
        // null, so the deprecated int overload runs.
        return (if (isAtLeast(33))
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(pkgFlags.toLong()))
        else null) ?: @Suppress("DEPRECATION") pm.getPackageInfo(packageName, pkgFlags)
    }

    /** 注册分栏规则 */
    fun registerRules() {
        // The filter set is resolved once, when registerRules runs, from the package's current
        // alias list.
        val settingRule = run {
            SplitPairRule.Builder(
                buildSplitFilters(
                    SettingFloatingDialogActivity::class.java,
                    SettingClockModeActivity::class.java,
                    SettingColorActivity::class.java,
                    SettingDialogStyleActivity::class.java,
                    SettingEventActivity::class.java,
                    SettingModeActivity::class.java,
                    SettingNightModeActivity::class.java,
                    SettingRecommendActivity::class.java,
                    SettingTextStyleActivity::class.java,
                    SettingTimeSourceActivity::class.java,
                    AboutActivity::class.java,
                    WebActivity::class.java,
                    UserCenterActivity::class.java
                )
            )
                .setDefaultSplitAttributes(
                    SplitAttributes.Builder().setSplitType(SplitAttributes.SplitType.ratio(0.5f))
                        .build()
                )
                .setMinWidthDp(700)
                .setMaxAspectRatioInPortrait(EmbeddingAspectRatio.ratio(1.4f))
                .build()
        }
        // EventEditActivity is the primary for both the Repeat and Time screens.
        // FinishBehavior.ALWAYS closes the secondary pane whenever the edit screen finishes.
        val eventRule = SplitPairRule.Builder(
            setOf(
                SplitPairFilter(
                    componentFor(EventEditActivity::class.java),
                    componentFor(EventRepeatActivity::class.java),
                    null
                ),
                SplitPairFilter(
                    componentFor(EventEditActivity::class.java),
                    componentFor(EventTimeActivity::class.java),
                    null
                )
            )
        )
            .setDefaultSplitAttributes(
                SplitAttributes.Builder().setSplitType(SplitAttributes.SplitType.ratio(0.5f))
                    .build()
            )
            .setMinWidthDp(700)
            .setMaxAspectRatioInPortrait(EmbeddingAspectRatio.ratio(1.4f))
            .setFinishSecondaryWithPrimary(SplitRule.FinishBehavior.ALWAYS)
            .build()
        // Both rules go to the application-wide RuleController, so they apply to all of the app's
        // activities from this point on.
        val instance = RuleController.getInstance(MyApplication.instance)
        instance.addRule(settingRule)
        instance.addRule(eventRule)
    }

    /**
     * 判断是否为宽屏
     *
     * @param ssi 屏幕尺寸接口
     * @return 如果是宽屏返回 true，否则返回 false
     */
    fun isWideScreen(ssi: ScreenSizeInterface?): Boolean {
        // A missing size interface is treated as not wide.
        ssi ?: return false
        val widthThreshold = DimensionUtil.dp(700f) // 与 setMinWidthDp(700) 一致
        val ratioThreshold = 1.4f // 与 setMaxAspectRatioInPortrait 一致
        // The width must reach the 700dp threshold, and the height must not exceed width × 1.4.
        // Example: width 1000 and height 1400 pass, while height 1401 fails.
        return ssi.getScreenWidth() >= widthThreshold &&
                ssi.getScreenHeight() <= ssi.getScreenWidth() * ratioThreshold
    }
}
