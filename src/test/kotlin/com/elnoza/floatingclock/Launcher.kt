package com.elnoza.floatingclock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import com.elnoza.common.bean.AppServerBean
import com.elnoza.common.config.BaseData
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import org.robolectric.Shadows.shadowOf
import replacement.ReplacementServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts activities as Android would: the launcher's intent resolves to the one enabled
 * activity-alias, which runs the activity it targets.
 */
object Launcher {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    fun launcherIntent(): Intent {
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val alias = context.packageManager.queryIntentActivities(query, 0).single().activityInfo
        return Intent(query).setClassName(alias.packageName, alias.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Creates and resumes the activity an intent names, following an alias to its target. */
    fun start(intent: Intent): ActivityController<Activity> {
        val info = context.packageManager.resolveActivity(intent, 0)?.activityInfo
        val className = info?.targetActivity ?: info?.name ?: intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts a screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether a text's colour stands far enough from the fill drawn under it to read well (contrast 4.5 and up). */
    fun readable(text: TextView, under: View = text): Boolean =
        ColorUtils.calculateContrast(text.currentTextColor, (under.background.current as GradientDrawable).color!!.defaultColor) >= 4.5

    /**
     * Starts the replacement server on this machine and points the app at it through its settings:
     * the debug test server (API, configuration files, ping and speed-test hosts) and the
     * configuration key; then refreshes the remote configuration from it.
     */
    fun useReplacementServer(): ReplacementServer {
        val server = ReplacementServer.start()
        BaseData.SERVER_TEST = AppServerBean("本机").server(server.url + "/" + server.apiPath + "/").apply { isTest = true }
        AppConfigHelper.secretKey = server.configKey
        AppConfigHelper.updateAppConfig(null) // wait for this server's configuration
        AppConfigHelper.setVersionCtrlLoaded(false)
        AppConfigHelper.refreshAll()
        waitFor { AppConfigHelper.getAppConfig() != null && AppConfigHelper.isVersionCtrlLoaded() }
        return server
    }

    /** Stops the server and takes the app's settings and cached configuration back to their defaults. */
    fun stopReplacementServer(server: ReplacementServer?) {
        server?.stop()
        BaseData.SERVER_TEST = null
        AppConfigHelper.secretKey = null
        AppConfigHelper.updateAppConfig(null)
        AppConfigHelper.updatePingList(null)
        AppConfigHelper.updateTimeSource(null)
        AppConfigHelper.updateUrlConversion(null)
        AppConfigHelper.setCacheVersionCtrl(null)
        AppConfigHelper.setVersionCtrlLoaded(false)
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
