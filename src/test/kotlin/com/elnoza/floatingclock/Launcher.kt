package com.elnoza.floatingclock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
}
