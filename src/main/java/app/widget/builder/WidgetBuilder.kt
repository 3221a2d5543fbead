/*
 * Base for widget builders. It holds a scale factor from baseWidth, offers dp-to-pixel helpers,
 * and stores an optional event title and time through chainable setters. buildRemoteViews
 * delegates to the subclass's buildHelper and returns the resulting remoteViews.
 */
package app.widget.builder

import android.content.Context
import android.util.TypedValue
import androidx.annotation.LayoutRes
import com.elnoza.base.BaseApplication

/**
 * @param baseWidth 基础宽度
 * @param baseWidth2xT1S 参考宽度，缩放系数为 baseWidth / baseWidth2xT1S
 */
abstract class WidgetBuilder(baseWidth: Int, baseWidth2xT1S: Float = 151F) {
    /**
     * Example: baseWidth 302 over the default 151 gives a scale of 2.0.
     */
    private val scale = baseWidth / baseWidth2xT1S
    private var nextEventTime: Long? = null
    private var eventTitle: String? = null

    fun toScaledPxInt(double: Number) = toScaledPx(double).toInt()

    /**
     * Multiplies by scale first, then converts dp to pixels using the application's display
     * metrics rather than a passed context.
     */
    fun toScaledPx(double: Number): Float {
        val value = double.toFloat()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            scale * value,
            BaseApplication.instance.resources.displayMetrics
        )
    }

    /**
     * Unscaled conversion; toInt truncates the fraction.
     */
    fun dpToPx(double: Number): Int {
        val value = double.toFloat()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            BaseApplication.instance.resources.displayMetrics
        ).toInt()
    }

    fun scaleUp(number: Number) = number.toFloat() * 1.1f

    protected fun generateHelper(context: Context, @LayoutRes layoutId: Int, run: RemoteViewBuilder.() -> Unit) = RemoteViewBuilder(context, layoutId, run)

    abstract fun buildHelper(context: Context, appWidgetId: Int?): RemoteViewBuilder

    @Suppress("MemberVisibilityCanBePrivate")
    fun getNextEventTime() = nextEventTime

    @Suppress("MemberVisibilityCanBePrivate")
    fun getEventTitle() = eventTitle

    /**
     * apply returns the builder itself, so the setters chain as in WidgetViewFactory.
     */
    fun setNextEventTime(nextEventTime: Long) = apply {
        this.nextEventTime = nextEventTime
    }

    fun setEventTitle(title: String) = apply {
        this.eventTitle = title
    }

    fun buildRemoteViews(context: Context, appWidgetId: Int?) = buildHelper(context, appWidgetId).remoteViews

    companion object {
        const val REQUEST_CODE_APP = 1001
    }
}
