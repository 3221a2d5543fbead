/*
 * Builds the widget RemoteViews used when no event is shown. Preset1 to Preset7 share one layout
 * and differ only in background tint, background image, text color and a line image for Preset3.
 * Preset8 has its own layout with fixed paddings and text sizes. All sizes come from the
 * WidgetBuilder helpers, which scale by baseWidth. When an appWidgetId is given, tapping the root
 * opens MainActivity and tapping the refresh area sends a "refresh" broadcast carrying that id to
 * WidgetProvider; without an id no click handlers are set.
 */
package app.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.pendingIntentFlags
import com.elnoza.clock.R
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.widget.WidgetProvider
import com.elnoza.floatingclock.widget.WidgetType

class PresetWidgetBuilder(private val type: WidgetType, baseWidth: Int) : WidgetBuilder(baseWidth) {
    override fun buildHelper(context: Context, appWidgetId: Int?): RemoteViewBuilder {
        // As an expression, this when must cover every WidgetType, so a new type will not compile
        // until it is routed here.
        return when (type) {
            WidgetType.Preset1,
            WidgetType.Preset2,
            WidgetType.Preset3,
            WidgetType.Preset4,
            WidgetType.Preset5,
            WidgetType.Preset6,
            WidgetType.Preset7 -> buildPresetHelper(context, appWidgetId)

            WidgetType.Preset8 -> buildPreset8Helper(context, appWidgetId)
        }
    }

    private fun buildPreset8Helper(context: Context, appWidgetId: Int?): RemoteViewBuilder {
        return generateHelper(context, R.layout.layout_widget_empty_8) {
            // Scaled paddings: with baseWidth 151 the scale is 1, so toScaledPxInt(20) is 20dp in
            // pixels; with baseWidth 302 it is 40dp.
            setViewPadding(R.id.llTop, toScaledPxInt(20), toScaledPxInt(10), toScaledPxInt(20), toScaledPxInt(15))
            setViewPadding(R.id.txtTime, 0, toScaledPxInt(3), 0, 0)
            setViewPadding(R.id.flDashTop, 0, toScaledPxInt(25), 0, 0)
            setViewPadding(R.id.flRoot, toScaledPxInt(10), toScaledPxInt(45), toScaledPxInt(10), 0)
            // Sizes are given in PX because toScaledPx has already converted to pixels; scaleUp
            // adds 10%, so 12 becomes 13.2 before scaling.
            setTextSize(R.id.txtTitle, TypedValue.COMPLEX_UNIT_PX, toScaledPx(scaleUp(12)))
            setTextSize(R.id.txtTime, TypedValue.COMPLEX_UNIT_PX, toScaledPx(scaleUp(18)))
            // The root height is a fixed 150dp and is not scaled by baseWidth.
            setLayoutHeight(R.id.flRoot, dpToPx(150))

            // 刷新按钮位置与点击区域
            val refreshOffset = dpToPx(100) - toScaledPxInt(46)
            val clickPadding = toScaledPxInt(8)
            // The bottom padding is 100dp minus a scaled 46. At density 2 and scale 1 that is 200
            // - 92 = 108px. It turns negative once baseWidth exceeds about 328.
            setViewPadding(R.id.flRefresh, 0, 0, 0, refreshOffset)
            // Equal padding on all sides enlarges the tap target around the refresh icon.
            setViewPadding(R.id.flRefreshClick, clickPadding, clickPadding, clickPadding, clickPadding)

            // 顶部两张图片左右对称摆放
            val fullWidth = dpToPx(100)
            val imageMargin = toScaledPxInt(14)
            val imageOffset = toScaledPxInt(40)
            // At density 2 and scale 1: 200 - 28 - 80 = 92px.
            val imageRest = fullWidth - imageMargin - imageOffset
            // The two images swap left and right paddings (80/92 and 92/80 in the example above),
            // which mirrors them about the centre.
            setViewPadding(R.id.flImgTop1, imageOffset, 0, imageRest, 0)
            setViewPadding(R.id.flImgTop2, imageRest, 0, imageOffset, 0)

            // With a null id the views get no click handlers at all.
            if (appWidgetId != null) {
                val activity = PendingIntent.getActivity(
                    context,
                    REQUEST_CODE_APP,
                    Intent(context, MainActivity::class.java),
                    pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                setOnClickPendingIntent(R.id.flFragmentRoot, activity)
                val intent = Intent(context, WidgetProvider::class.java).apply {
                    action = "refresh"
                    putExtra("id", appWidgetId)
                }
                // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its identity
                // but receives this intent's extras, including the id.
                val broadcast = PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_APP,
                    intent,
                    pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                setOnClickPendingIntent(R.id.flRefreshClick, broadcast)
            }
        }
    }

    private fun buildPresetHelper(context: Context, appWidgetId: Int?): RemoteViewBuilder {
        return generateHelper(context, R.layout.layout_widget_empty) {
            // The else branches in these three whens fall back to Preset1 values; only Preset8
            // would reach them, and buildHelper never sends it here.
            val backgroundColor = when (type) {
                WidgetType.Preset1 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset1)
                WidgetType.Preset2 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset2)
                WidgetType.Preset3 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset3)
                WidgetType.Preset4 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset4)
                WidgetType.Preset5 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset5)
                WidgetType.Preset6 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset6)
                WidgetType.Preset7 -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset7)
                else -> ResourceTextHelper.getColor(context, R.color.widgetBgPreset1)
            }
            // The color is applied as a tint over imgBackground, so one drawable serves all seven
            // presets.
            setColorFilter(R.id.imgBackground, backgroundColor)

            val backgroundImage = when (type) {
                WidgetType.Preset1 -> R.mipmap.bg_widget_1
                WidgetType.Preset2 -> R.mipmap.bg_widget_2
                WidgetType.Preset3 -> R.mipmap.bg_widget_3
                WidgetType.Preset4 -> R.mipmap.bg_widget_4
                WidgetType.Preset5 -> R.mipmap.bg_widget_5
                WidgetType.Preset6 -> R.mipmap.bg_widget_6
                WidgetType.Preset7 -> R.mipmap.bg_widget_7
                else -> R.mipmap.bg_widget_1
            }
            setImageResource(R.id.imgBgImage, backgroundImage)
            // The line overlay is shown only for Preset3.
            setVisibility(R.id.imgBgImageLine, if (type == WidgetType.Preset3) View.VISIBLE else View.GONE)

            val textColor = when (type) {
                WidgetType.Preset1 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset1)
                WidgetType.Preset2 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset2)
                WidgetType.Preset3 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset3)
                WidgetType.Preset4 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset4)
                WidgetType.Preset5 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset5)
                WidgetType.Preset6 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset6)
                WidgetType.Preset7 -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset7)
                else -> ResourceTextHelper.getColor(context, R.color.widgetTextPreset1)
            }
            setTextColor(R.id.txtTime, textColor)
            setTextColor(R.id.txtTitle, textColor)
            setViewPadding(R.id.txtTitle, 0, toScaledPxInt(10), 0, 0)
            setViewPadding(R.id.txtTime, 0, toScaledPxInt(3), 0, 0)
            setTextSize(R.id.txtTitle, TypedValue.COMPLEX_UNIT_PX, toScaledPx(scaleUp(12)))
            // The time text here is 20 before scaleUp, against 18 in the Preset8 layout.
            setTextSize(R.id.txtTime, TypedValue.COMPLEX_UNIT_PX, toScaledPx(scaleUp(20)))

            // 刷新按钮位置与点击区域
            val refreshOffset = dpToPx(100) - toScaledPxInt(46)
            val clickPadding = toScaledPxInt(8)
            setViewPadding(R.id.flRefresh, 0, 0, 0, refreshOffset)
            setViewPadding(R.id.flRefreshClick, clickPadding, clickPadding, clickPadding, clickPadding)

            if (appWidgetId != null) {
                val activity = PendingIntent.getActivity(
                    context,
                    REQUEST_CODE_APP,
                    Intent(context, MainActivity::class.java),
                    pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                setOnClickPendingIntent(R.id.flFragmentRoot, activity)
                val intent = Intent(context, WidgetProvider::class.java).apply {
                    action = "refresh"
                    putExtra("id", appWidgetId)
                }
                val broadcast = PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_APP,
                    intent,
                    pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                setOnClickPendingIntent(R.id.flRefreshClick, broadcast)
            }
        }
    }

}
