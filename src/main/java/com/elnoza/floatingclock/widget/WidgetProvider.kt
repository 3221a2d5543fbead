/*
 * Keeps home-screen widgets current by rebuilding their RemoteViews and pushing them to
 * AppWidgetManager. Boot, locked-boot, package-replaced and the custom "refresh" broadcasts, plus
 * onUpdate, all go through refreshWidgets. refreshWidgets builds views for each widget id via
 * createRemoteViews. onAppWidgetOptionsChanged rebuilds a single widget the same way. A widget
 * whose view building throws is logged and left unchanged.
 */
package com.elnoza.floatingclock.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.elnoza.floatingclock.MyApplication

import logging.AppLog
import app.widget.view.WidgetViewFactory

class WidgetProvider : AppWidgetProvider() {

    /**
     * Fetched lazily from the application instance on first use, not from the receiver's context.
     */
    val appWidgetManager: AppWidgetManager by lazy {
        AppWidgetManager.getInstance(MyApplication.instance)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget actions to the callbacks below, so the when only
        // adds the extra actions.
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_BOOT_COMPLETED, ACTION_REFRESH, ACTION_MY_PACKAGE_REPLACED, ACTION_LOCKED_BOOT_COMPLETED -> refreshWidgets(
                context
            )
        }
    }

    override fun onAppWidgetOptionsChanged(
        ctx: Context,
        mgr: AppWidgetManager,
        id: Int,
        newOptions: Bundle
    ) {
        val rv = try {
            createRemoteViews(ctx, id)
        } catch (e: Exception) {
            AppLog.error(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        } ?: return
        mgr.updateAppWidget(id, rv)
    }

    override fun onUpdate(ctx: Context, mgr: AppWidgetManager, ids: IntArray) {
        refreshWidgets(ctx, ids)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // 删除小组件时无需处理
    }

    fun createRemoteViews(context: Context, id: Int): RemoteViews {
        val options = appWidgetManager.getAppWidgetOptions(id)

        // A missing key reads as 0, so the factory can get zero sizes.
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        return WidgetViewFactory.instance.createRemoteViews(context, id, minWidth, maxHeight)
    }

    fun refreshWidgets(
        ctx: Context,
        ids: IntArray? = appWidgetManager.getAppWidgetIds(ComponentName(ctx, WidgetProvider::class.java))
    ) {
        if (ids == null) {
            return
        }

        ids.forEach { id ->
            val rv = try {
                createRemoteViews(ctx, id)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
                null
            } ?: return@forEach
            appWidgetManager.updateAppWidget(id, rv)
        }
    }

    companion object {
        private const val ACTION_LOCKED_BOOT_COMPLETED = "android.intent.action.LOCKED_BOOT_COMPLETED"
        private const val ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
        private const val ACTION_REFRESH = "refresh"
        private const val ACTION_MY_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED"
    }

}
