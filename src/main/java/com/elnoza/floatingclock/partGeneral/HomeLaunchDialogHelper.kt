/*
 * Opens a link on launch according to a stored three-state choice. Null asks the user with a
 * dialog and stores the answer, so the dialog appears until the choice is reset to null. True asks
 * for the permission of the current floating mode, then starts the floating clock and opens the
 * link. False opens the link directly. In Pip mode a running Pip activity gets the link at once;
 * otherwise the activity is started first and the link is opened after runDelayed(800) on the
 * decor view. In AlertWindow mode both happen at once.
 */
package com.elnoza.floatingclock.partGeneral

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.runDelayed
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.dialog.permission.PermissionDialog
import com.elnoza.floatingclock.dialog.permission.PermissionFloatingDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import dialog.DialogFactory
import event.EventBus
import settings.ClockSettings

object HomeLaunchDialogHelper {
    val instance get() = this

    fun isHomeShowHot(): Boolean = CacheData.cacheHomeShowHot

    fun setHomeShowHot(value: Boolean) {
        CacheData.cacheHomeShowHot = value
        EventBus.homeShowHotEvent().post(value)
    }

    /**
     * True only when the resolved link string is neither null nor empty.
     */
    fun hasValidLink(link: String?): Boolean =
        !ExternalLinkUtil.resolveLinkString(link, false).isNullOrEmpty()

    fun showLaunchDialog(activity: AppCompatActivity, link: String?) {
        when {
            // Null means the user has not chosen yet, so the dialog is shown; the stored answer
            // then routes later launches to one of the branches below.
            getLaunchLinkWithFloatingDialog() == null -> DialogFactory.builder()
                .title(R.string.showDialogOnLaunchTitle)
                .content(R.string.showDialogOnLaunchContent)
                .positive(R.string.showDialogOnLaunchConfirm) {
                    confirmLaunchWithPermission(activity, link, it)
                }
                .negative(R.string.showDialogOnLaunchCancel) {
                    cancelLaunchLink(activity, link, it)
                }
                .show(activity)

            // A stored true skips the question and goes straight to the permission request for the
            // current floating mode.
            getLaunchLinkWithFloatingDialog() == true -> when (ClockSettings.floatingMode) {
                FloatingMode.Pip -> PermissionDialog.show(
                    activity.supportFragmentManager,
                    arrayOf(PermissionItem.pipPermission())
                ) {
                    openLinkDelayed(activity, link)
                }

                FloatingMode.AlertWindow -> PermissionFloatingDialog.show(activity.supportFragmentManager) {
                    showDialogAndOpenLinkDelayed(activity, link)
                }
            }

            else -> ExternalLinkUtil.openLink(activity, link)
        }
    }

    private fun confirmLaunchWithPermission(
        activity: AppCompatActivity,
        link: String?,
        view: View
    ) {
        // The choice is stored before the permission dialog appears, so it persists whatever
        // happens in that dialog.
        setLaunchLinkWithFloatingDialog(true)

        when (ClockSettings.floatingMode) {
            FloatingMode.Pip -> PermissionDialog.show(
                activity.supportFragmentManager,
                arrayOf(PermissionItem.pipPermission())
            ) {
                openLinkWithFloatingDialog(activity, link)
            }

            FloatingMode.AlertWindow -> PermissionFloatingDialog.show(activity.supportFragmentManager) {
                showDialogAndOpenLink(activity, link)
            }
        }
    }

    private fun openLinkWithFloatingDialog(activity: AppCompatActivity, link: String?) {
        // A Pip activity that is already running needs no start or delay, so the link opens at
        // once.
        if (FloatingDialogHelper.isPipActivityRunning()) {
            ExternalLinkUtil.openLink(activity, link)
        } else {
            // The floating activity is started first, and the link opens only after the
            // runDelayed(800) callback on the window's decor view.
            FloatingDialogHelper.start(activity)
            (activity.window.decorView as ViewGroup).runDelayed(800) { openExternalLink(activity, link) }
        }
    }

    private fun openExternalLink(activity: AppCompatActivity, link: String?) {
        ExternalLinkUtil.openLink(activity, link)
    }

    private fun showDialogAndOpenLink(activity: AppCompatActivity, link: String?) {
        FloatingDialogHelper.start(activity)
        ExternalLinkUtil.openLink(activity, link)
    }

    private fun cancelLaunchLink(
        activity: AppCompatActivity,
        link: String?,
        view: View
    ) {
        // Storing false sends every later launch to the direct-open branch of showLaunchDialog.
        setLaunchLinkWithFloatingDialog(false)
        ExternalLinkUtil.openLink(activity, link)
    }

    private fun openLinkDelayed(activity: AppCompatActivity, link: String?) {
        if (FloatingDialogHelper.isPipActivityRunning()) {
            ExternalLinkUtil.openLink(activity, link)
        } else {
            FloatingDialogHelper.start(activity)
            (activity.window.decorView as ViewGroup).runDelayed(800) { openExternalLinkDelayed(activity, link) }
        }
    }

    private fun openExternalLinkDelayed(activity: AppCompatActivity, link: String?) {
        ExternalLinkUtil.openLink(activity, link)
    }

    private fun showDialogAndOpenLinkDelayed(activity: AppCompatActivity, link: String?) {
        FloatingDialogHelper.start(activity)
        ExternalLinkUtil.openLink(activity, link)
    }

    /**
     * Null means not yet chosen, true means open with the floating clock, false means open
     * directly.
     */
    fun getLaunchLinkWithFloatingDialog(): Boolean? = CacheData.cacheLaunchLinkWithFloatingDialog

    /**
     * Passing null resets the choice, so showLaunchDialog shows the question again.
     */
    fun setLaunchLinkWithFloatingDialog(value: Boolean?) {
        CacheData.cacheLaunchLinkWithFloatingDialog = value
    }
}
