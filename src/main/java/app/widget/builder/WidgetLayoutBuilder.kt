/*
 * Fills one of two widget layouts with an event's title, its time and a live countdown, styled by
 * WidgetType. buildHelper picks the layout from the type: Preset1 to Preset7 share layout_widget
 * and differ only in background image, tint, text color and image alpha. Preset8 uses
 * layout_widget_8 with its own paddings and top image offsets. Each layout's settings live in a
 * companion function that receives the RemoteViewBuilder as helper, so the same calls serve the
 * remote widget and an inflated tree. Both functions end by wiring two taps: the whole widget
 * opens MainActivity, and the refresh area sends a "refresh" broadcast to WidgetProvider carrying
 * the widget id.
 */
package app.widget.builder

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.getColorCompat
import com.elnoza.base.ext.withImmutableFlag
import com.elnoza.clock.R
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.utils.TimeTextFormatter
import com.elnoza.floatingclock.widget.WidgetProvider
import com.elnoza.floatingclock.widget.WidgetType

class WidgetLayoutBuilder(
    val type: WidgetType,
    scale: Int,
) : WidgetBuilder(scale) {

    /**
     * The when has no else branch, so a new WidgetType value will not compile until it is routed
     * to a layout here.
     */
    override fun buildHelper(context: Context, id: Int?): RemoteViewBuilder {
        return when (type) {
            WidgetType.Preset1,
            WidgetType.Preset2,
            WidgetType.Preset3,
            WidgetType.Preset4,
            WidgetType.Preset5,
            WidgetType.Preset6,
            WidgetType.Preset7 -> {
                buildPresetLayout(context, id)
            }

            WidgetType.Preset8 -> {
                buildPreset8Layout(context, id)
            }
        }
    }

    private fun buildPresetLayout(context: Context, id: Int?): RemoteViewBuilder {
        return generateHelper(context, R.layout.layout_widget) {
            // The block runs with the RemoteViewBuilder as receiver and passes it on as helper.
            // this@WidgetLayoutBuilder supplies the type, the event data and the sizing helpers.
            populatePresetLayout(this@WidgetLayoutBuilder, context, id, this)
        }
    }

    private fun buildPreset8Layout(context: Context, id: Int?): RemoteViewBuilder {
        return generateHelper(context, R.layout.layout_widget_8) {
            populatePreset8Layout(this@WidgetLayoutBuilder, context, id, this)
        }
    }

    companion object {
        private fun populatePresetLayout(
            widgetLayout: WidgetLayoutBuilder,
            context: Context,
            id: Int?,
            helper: RemoteViewBuilder,
        ) {
            // These are base sizes handed to the scaling helpers below, and the paddings are
            // derived from them. For example, the title's top padding uses 40 - 25 = 15 and its
            // bottom 40 - 35 = 5 before scaling.
            val paddingX = 40
            val paddingY = 10
            val textTitleTextSize = 16
            val txtCountdownTextSize = 12
            val cmCountdownTextSize = 24

            // The else branches cover Preset8, which buildHelper never sends here, and fall back
            // to the Preset1 resources.
            val bgImgRes = when (widgetLayout.type) {
                WidgetType.Preset1 -> R.mipmap.bg_widget_1
                WidgetType.Preset2 -> R.mipmap.bg_widget_2
                WidgetType.Preset3 -> R.mipmap.bg_widget_3
                WidgetType.Preset4 -> R.mipmap.bg_widget_4
                WidgetType.Preset5 -> R.mipmap.bg_widget_5
                WidgetType.Preset6 -> R.mipmap.bg_widget_6
                WidgetType.Preset7 -> R.mipmap.bg_widget_7
                else -> R.mipmap.bg_widget_1
            }
            val colorFilter =
                when (widgetLayout.type) {
                    WidgetType.Preset1 -> context.getColorCompat(R.color.widgetBgPreset1)
                    WidgetType.Preset2 -> context.getColorCompat(R.color.widgetBgPreset2)
                    WidgetType.Preset3 -> context.getColorCompat(R.color.widgetBgPreset3)
                    WidgetType.Preset4 -> context.getColorCompat(R.color.widgetBgPreset4)
                    WidgetType.Preset5 -> context.getColorCompat(R.color.widgetBgPreset5)
                    WidgetType.Preset6 -> context.getColorCompat(R.color.widgetBgPreset6)
                    WidgetType.Preset7 -> context.getColorCompat(R.color.widgetBgPreset7)
                    else -> context.getColorCompat(R.color.widgetBgPreset1)
                }

            val textColor =
                when (widgetLayout.type) {
                    WidgetType.Preset1 -> context.getColorCompat(R.color.widgetTextPreset1)
                    WidgetType.Preset2 -> context.getColorCompat(R.color.widgetTextPreset2)
                    WidgetType.Preset3 -> context.getColorCompat(R.color.widgetTextPreset3)
                    WidgetType.Preset4 -> context.getColorCompat(R.color.widgetTextPreset4)
                    WidgetType.Preset5 -> context.getColorCompat(R.color.widgetTextPreset5)
                    WidgetType.Preset6 -> context.getColorCompat(R.color.widgetTextPreset6)
                    WidgetType.Preset7 -> context.getColorCompat(R.color.widgetTextPreset7)
                    else -> context.getColorCompat(R.color.widgetTextPreset1)
                }

            // The background is tinted with the preset color. The pattern images imgBgImage and
            // imgBgImageLine are faded to 0.2 alpha for Preset7 and 0.1 for every other preset.
            helper.setColorFilter(R.id.imgBackground, colorFilter)
            helper.setViewAlpha(
                R.id.imgBgImage,
                if (widgetLayout.type == WidgetType.Preset7) {
                    0.2f
                } else {
                    0.1f
                },
            )
            helper.setViewAlpha(
                R.id.imgBgImageLine,
                if (widgetLayout.type == WidgetType.Preset7) {
                    0.2f
                } else {
                    0.1f
                },
            )
            helper.setImageResource(R.id.imgBgImage, bgImgRes)
            // Only Preset3 shows the line pattern; the other presets hide it with GONE.
            helper.setVisibility(
                R.id.imgBgImageLine,
                if (widgetLayout.type == WidgetType.Preset3) {
                    View.VISIBLE
                } else {
                    View.GONE
                },
            )
            helper.setTextColor(R.id.txtTime, textColor)
            helper.setTextColor(R.id.txtTitle, textColor)
            helper.setTextColor(R.id.txtCountdown, textColor)
            helper.setTextColor(R.id.cmCountdown, textColor)
            helper.setText(R.id.txtTitle, widgetLayout.getEventTitle().orEmpty())
            helper.setText(R.id.txtTime, TimeTextFormatter.describeDateTime(widgetLayout.getNextEventTime()))
            helper.setPadding(
                R.id.txtTitle,
                widgetLayout.toScaledPxInt(paddingX),
                widgetLayout.toScaledPxInt(paddingX - 25),
                widgetLayout.toScaledPxInt(paddingX),
                widgetLayout.toScaledPxInt(paddingX - 35),
            )
            helper.setPadding(
                R.id.txtTime,
                widgetLayout.toScaledPxInt(paddingY),
                0,
                widgetLayout.toScaledPxInt(paddingY),
                0,
            )
            // The countdown's horizontal padding comes from paddingY (10), its top from 40 - 35 =
            // 5 and its bottom from 40 - 28 = 12, each then scaled.
            helper.setPadding(
                R.id.cmCountdown,
                widgetLayout.toScaledPxInt(paddingY),
                widgetLayout.toScaledPxInt(paddingX - 35),
                widgetLayout.toScaledPxInt(paddingY),
                widgetLayout.toScaledPxInt(paddingX - 28),
            )
            // Each size goes through scaleUp and then toScaledPx, and is applied with
            // COMPLEX_UNIT_PX, so the result is taken as raw pixels rather than sp.
            helper.setTextSize(R.id.txtTitle, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(textTitleTextSize)))
            helper.setTextSize(R.id.txtTime, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(14)))
            helper.setTextSize(R.id.txtCountdown, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(txtCountdownTextSize)))
            helper.setTextSize(R.id.cmCountdown, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(cmCountdownTextSize)))
            // Time left until the event, never negative; the countdown only runs while some is left
            val remaining = ((widgetLayout.getNextEventTime() ?: 0L) - currentTimeMillis()).coerceAtLeast(0L)
            // In count-down mode the chronometer shows the time until base, so base is the current
            // elapsed-clock time plus the time remaining. For example, an event 90 s ahead gives
            // remaining 90000 and a running display of 01:30. With no event time, the fallback 0
            // lies in the past, so remaining becomes 0 and the chronometer shows zero and stays
            // stopped.
            helper.setChronometer(
                R.id.cmCountdown,
                SystemClock.elapsedRealtime() + remaining,
                null,
                remaining > 0L,
            )
            helper.setCountDown(R.id.cmCountdown, true)

            // The refresh frame is padded at the bottom by dpToPx(100) minus the scaled 46, and
            // its click target by the scaled 8 on each side. Note that 100 goes through dpToPx
            // while the other two values go through toScaledPxInt.
            val `100dp` = widgetLayout.dpToPx(100)
            val `8dp` = widgetLayout.toScaledPxInt(8)
            val `46dp` = widgetLayout.toScaledPxInt(46)
            helper.setPadding(R.id.flRefresh, 0, 0, 0, `100dp`.minus(`46dp`))
            helper.setPadding(R.id.flRefreshClick, `8dp`, `8dp`, `8dp`, `8dp`)
            // click
            helper.setOnClickPendingIntent(
                R.id.flFragmentRoot,
                PendingIntent.getActivity(
                    context,
                    1001,
                    Intent(context, MainActivity::class.java),
                    FLAG_UPDATE_CURRENT.withImmutableFlag(),
                ),
            )
            // 刷新事件
            helper.setOnClickPendingIntent(
                R.id.flRefreshClick,
                PendingIntent.getBroadcast(
                    context,
                    1001,
                    Intent(context, WidgetProvider::class.java).apply {
                        // The action string and the id extra are what WidgetProvider receives.
                        // Request code 1001 is also used for the activity intent, but activity and
                        // broadcast PendingIntents are kept apart by their type.
                        action = "refresh"
                        putExtra("id", id)
                    },
                    FLAG_UPDATE_CURRENT.withImmutableFlag(),
                ),
            )
        }

        /**
         * Preset8 takes its look from layout_widget_8 and sets no colors or alpha. Instead it pads
         * the root and the top dash frame downward and places two top images as mirror images of
         * each other.
         */
        private fun populatePreset8Layout(
            widgetLayout: WidgetLayoutBuilder,
            context: Context,
            id: Int?,
            helper: RemoteViewBuilder,
        ) {
            val paddingX = 40
            val paddingY = 10
            val textTitleTextSize = 16
            val cmCountdownTextSize = 24

            helper.setPadding(R.id.flRoot, 0, widgetLayout.toScaledPxInt(27), 0, 0)
            helper.setPadding(R.id.flDashTop, 0, widgetLayout.toScaledPxInt(25), 0, 0)
            helper.setText(R.id.txtTitle, widgetLayout.getEventTitle().orEmpty())
            helper.setText(R.id.txtTime, TimeTextFormatter.describeDateTime(widgetLayout.getNextEventTime()))
            // The title here gets a scaled 7 on top and no bottom padding, unlike the presets' 15
            // and 5.
            helper.setPadding(
                R.id.txtTitle,
                widgetLayout.toScaledPxInt(paddingX),
                widgetLayout.toScaledPxInt(7),
                widgetLayout.toScaledPxInt(paddingX),
                0,
            )
            helper.setPadding(
                R.id.txtTime,
                widgetLayout.toScaledPxInt(paddingY),
                0,
                widgetLayout.toScaledPxInt(paddingY),
                0,
            )
            helper.setPadding(
                R.id.cmCountdown,
                widgetLayout.toScaledPxInt(paddingY),
                0,
                widgetLayout.toScaledPxInt(paddingY),
                widgetLayout.toScaledPxInt(8),
            )
            helper.setTextSize(R.id.txtTitle, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(textTitleTextSize)))
            helper.setTextSize(R.id.txtTime, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(14)))
            // txtCountdown is sized here but, unlike in the presets, is not given a color.
            helper.setTextSize(R.id.txtCountdown, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(12)))
            helper.setTextSize(R.id.cmCountdown, TypedValue.COMPLEX_UNIT_PX, widgetLayout.toScaledPx(widgetLayout.scaleUp(cmCountdownTextSize)))
            // Time left until the event, never negative; the countdown only runs while some is left
            val remaining = ((widgetLayout.getNextEventTime() ?: 0L) - currentTimeMillis()).coerceAtLeast(0L)
            helper.setChronometer(
                R.id.cmCountdown,
                SystemClock.elapsedRealtime() + remaining,
                null,
                remaining > 0L,
            )
            helper.setCountDown(R.id.cmCountdown, true)

            val `100dp` = widgetLayout.dpToPx(100)
            val `46dp` = widgetLayout.toScaledPxInt(46)
            val `8dp` = widgetLayout.toScaledPxInt(8)
            helper.setPadding(R.id.flRefresh, 0, 0, 0, `100dp`.minus(`46dp`))
            helper.setPadding(R.id.flRefreshClick, `8dp`, `8dp`, `8dp`, `8dp`)

            val center = 14
            val side = 40

            // The two top images are spaced inside a 100 dp width. Each gets the scaled side (40)
            // on its outer edge and, on its inner edge, whatever is left after the scaled center
            // (14) and side. With, say, widthPx 300, centerPx 42 and sidePx 120, innerPx is 138.
            // So flImgTop1 is padded 120 left and 138 right, and flImgTop2 gets the mirror of
            // that.
            val widthPx = widgetLayout.dpToPx(100)
            val centerPx = widgetLayout.toScaledPxInt(center)
            val sidePx = widgetLayout.toScaledPxInt(side)
            val innerPx = widthPx - centerPx - sidePx
            helper.setPadding(R.id.flImgTop1, sidePx, 0, innerPx, 0)
            helper.setPadding(R.id.flImgTop2, innerPx, 0, sidePx, 0)

            // click
            helper.setOnClickPendingIntent(
                R.id.flFragmentRoot,
                PendingIntent.getActivity(
                    context,
                    1001,
                    Intent(context, MainActivity::class.java),
                    FLAG_UPDATE_CURRENT.withImmutableFlag(),
                ),
            )
            // 刷新事件
            helper.setOnClickPendingIntent(
                R.id.flRefreshClick,
                PendingIntent.getBroadcast(
                    context,
                    1001,
                    Intent(context, WidgetProvider::class.java).apply {
                        action = "refresh"
                        putExtra("id", id)
                    },
                    FLAG_UPDATE_CURRENT.withImmutableFlag(),
                ),
            )

        }
    }

}
