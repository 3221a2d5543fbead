/*
 * Lets one block of view settings drive either a RemoteViews for an app widget or a real inflated
 * view tree. The block runs once at construction, when every setter writes into remoteViews.
 * inflateView() then inflates the same layout and runs the block again with currentView set, so
 * each setter looks the view up by id and changes it directly. The block therefore runs at least
 * twice over the builder's life and should only make setter calls. A setter that finds no view
 * with its id on the inflated tree does nothing.
 */
package app.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.elnoza.base.ext.layoutInflater

class RemoteViewBuilder(
    val context: Context,
    val layoutId: Int,
    val run: RemoteViewBuilder.() -> Unit,
) {

    /**
     * This must stay above the init block. Property initializers and init run in source order, so
     * the block's first run needs remoteViews to exist already.
     */
    val remoteViews = RemoteViews(context.packageName, layoutId)

    // Set only while inflateView() replays the block on a real view tree; otherwise calls go to remoteViews
    private var currentView: ViewGroup? = null

    init {
        run.invoke(this)
    }

    /**
     * Returns a fresh tree on each call, inflated with no parent, so the root gets no layout
     * params from a container. currentView is cleared afterwards so that later setter calls go
     * back to remoteViews.
     */
    fun inflateView(): ViewGroup {
        val view = layoutInflater(context).inflate(layoutId, null) as ViewGroup
        currentView = view
        run.invoke(this)
        currentView = null
        return view
    }

    fun setText(id: Int, text: String) {
        val view = currentView
        if (view == null) {
            remoteViews.setTextViewText(id, text)
            return
        }
        view.findViewById<TextView?>(id)?.text = text
    }

    fun setTextSize(id: Int, unit: Int, size: Float) {
        val view = currentView
        if (view == null) {
            remoteViews.setTextViewTextSize(id, unit, size)
            return
        }
        view.findViewById<TextView?>(id)?.setTextSize(unit, size)
    }

    fun setImageResource(id: Int, resource: Int) {
        val view = currentView
        if (view == null) {
            remoteViews.setImageViewResource(id, resource)
            return
        }
        view.findViewById<ImageView?>(id)?.setImageResource(resource)
    }

    fun setColorFilter(id: Int, color: Int) {
        val view = currentView
        if (view == null) {
            // RemoteViews calls the named method by reflection on the view where it is shown, so
            // the string must match a setter name that takes one int.
            remoteViews.setInt(id, "setColorFilter", color)
            return
        }
        view.findViewById<ImageView?>(id)?.setColorFilter(color)
    }

    fun setTextColor(id: Int, color: Int) {
        val view = currentView
        if (view == null) {
            remoteViews.setTextColor(id, color)
            return
        }
        view.findViewById<TextView?>(id)?.setTextColor(color)
    }

    fun setPadding(
        id: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val view = currentView
        if (view == null) {
            remoteViews.setViewPadding(id, left, top, right, bottom)
            return
        }
        view.findViewById<View?>(id)?.setPadding(left, top, right, bottom)
    }

    fun setViewPadding(id: Int, left: Int, top: Int, right: Int, bottom: Int) = setPadding(id, left, top, right, bottom)

    /** 设置视图高度（像素） */
    fun setLayoutHeight(id: Int, height: Int) {
        val view = currentView
        if (view == null) {
            // Below Android S, RemoteViews has no layout-height setter, so on the remote path the
            // height stays as the layout defines it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                remoteViews.setViewLayoutHeight(id, height.toFloat(), android.util.TypedValue.COMPLEX_UNIT_PX)
            }
            return
        }
        // Writes the height into the existing layout params and assigns them back so the view lays
        // out again. A view without layout params keeps its size.
        view.findViewById<View?>(id)?.let { it.layoutParams = it.layoutParams?.apply { this.height = height } }
    }

    fun setCountDown(id: Int, countDown: Boolean) {
        val view = currentView
        if (view == null) {
            remoteViews.setBoolean(id, "setCountDown", countDown)
            return
        }
        view.findViewById<Chronometer?>(id)?.isCountDown = countDown
    }

    fun setChronometer(
        id: Int,
        base: Long,
        format: String?,
        started: Boolean
    ) {
        val view = currentView
        if (view == null) {
            remoteViews.setChronometer(id, base, format, started)
            return
        }
        // A missing chronometer makes every step below a no-op. The start() or stop() call mirrors
        // the started flag that RemoteViews would apply.
        val chronometer = view.findViewById<Chronometer?>(id)
        chronometer?.base = base
        chronometer?.format = format
        if (started) {
            chronometer?.start()
        } else {
            chronometer?.stop()
        }
    }

    fun setVisibility(id: Int, visibility: Int) {
        val view = currentView
        if (view == null) {
            remoteViews.setViewVisibility(id, visibility)
            return
        }
        view.findViewById<View?>(id)?.visibility = visibility
    }

    fun setOnClickPendingIntent(id: Int, pendingIntent: PendingIntent) {
        // Clicks are only wired on the remote path. On an inflated tree this call changes nothing.
        if (currentView === null) {
            remoteViews.setOnClickPendingIntent(id, pendingIntent)
        }
    }

    fun setMinimumWidth(id: Int, minimumWidth: Int) {
        val view = currentView
        if (view == null) {
            remoteViews.setInt(id, "setMinimumWidth", minimumWidth)
            return
        }
        view.findViewById<View?>(id)?.minimumWidth = minimumWidth
    }

    fun setViewAlpha(id: Int, alpha: Float) {
        val view = currentView
        if (view == null) {
            remoteViews.setFloat(id, "setAlpha", alpha)
            return
        }
        view.findViewById<View?>(id)?.alpha = alpha
    }

}
