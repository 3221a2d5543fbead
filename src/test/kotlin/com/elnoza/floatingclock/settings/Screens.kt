package com.elnoza.floatingclock.settings

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.views.SwitchView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What a user does on the settings screens: open what the app starts, tap what it shows. */
internal object Screens {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper; clicks are debounced by the clock, so a tap lets some time pass. */
    fun idle(millis: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Opens the screen the app asked Android to start last. */
    fun next(): Activity = Launcher.start(shadowOf(app).nextStartedActivity!!).get().also { idle() }

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun find(root: View, text: String): View? =
        views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** The shown text [text] under [root], scrolling lists to it. */
    fun shown(root: View, text: String): View {
        var v = find(root, text)
        for (list in views(root).filterIsInstance<RecyclerView>()) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                if (v != null) break
                list.scrollToPosition(position)
                idle(100)
                v = find(root, text)
            }
        }
        return checkNotNull(v) { "no \"$text\" in " + views(root).filterIsInstance<TextView>().map { it.text } }
    }

    /** Taps the text [text]: the click lands on the nearest clickable view around it. */
    fun tap(root: View, text: String) {
        var v: View? = shown(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v!!)
    }

    /** Taps the switch in the settings row titled [title]. */
    fun switchRow(activity: Activity, title: String) {
        var row = shown(activity.window.decorView, title)
        while (views(row).none { it is SwitchView }) row = row.parent as View
        tap(views(row).first { it is SwitchView })
    }

    /** The tile at [position] of a list, scrolled into view. */
    fun tile(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** The dialog on top. */
    fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    fun dialogShowing() = ShadowDialog.getLatestDialog()?.isShowing == true

    fun texts(activity: Activity) = Launcher.texts(activity.window.decorView)
}
