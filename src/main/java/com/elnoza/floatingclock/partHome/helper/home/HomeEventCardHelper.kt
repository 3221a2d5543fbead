/*
 * Drives a home-screen card that shows one of three states: the nearest event from
 * EventListManager, otherwise a future recommendation from RecommendCache when
 * HomeLaunchDialogHelper allows it, otherwise an empty placeholder. refresh picks the state and
 * routes to showEvent, showRecommend or showEmpty. These swap the card views, rebind the click and
 * long-click menus and start a countdown view. When a countdown ends, its listener calls refresh
 * again, so the card moves on by itself. Snapshots of what is shown let repeated refreshes skip
 * unchanged data, and pending flags record which countdowns to restart after the card was hidden
 * or the activity stopped.
 */
package com.elnoza.floatingclock.partHome.helper.home

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.copyToClipboard
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.elapsedRealtimeMillis
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTint
import com.elnoza.base.ext.show
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutHomeEventCardBinding
import com.elnoza.floatingclock.dialog.BottomRecommendMethodDialog
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.utils.TimeTextFormatter
import dialog.ConfirmDialogHelper
import dialog.DialogFactory

/**
 * Owns no data of its own: it reads EventListManager and RecommendCache on each refresh and
 * reports user choices (delete, add, dismiss) to callbacks set by the owner, which must act on
 * them and call refresh.
 */
@Suppress("unused")
class HomeEventCardHelper(
    private val activity: AppCompatActivity,
    private val binding: LayoutHomeEventCardBinding
) : LifecycleEventObserver {

    // ==========================================
    // 1. 状态与成员变量
    // ==========================================
    private var onEventDelete: ((event: EventBean) -> Unit)? = null
    private var onEventAdd: ((event: EventBean) -> Unit)? = null
    private var onRecommendDismissed: (() -> Unit)? = null
    private var onRecommendAdd: ((recommend: RecommendBean) -> Unit)? = null

    private var onEmpty: (() -> Unit)? = null

    /**
     * A true result is treated as "card hidden": bindEvent and showRecommend then only draw the
     * countdown text, and onStateChanged passes it to onHiddenChanged as the hidden flag. The
     * default false means countdowns start at once.
     */
    private var visibilityCheck: () -> Boolean = { false }

    /**
     * Set when a countdown was drawn but not started, or was running when the card got hidden;
     * onHiddenChanged(false) restarts only the flagged countdowns and then clears both flags.
     */
    private var eventResumePending = false
    private var recommendResumePending = false

    /**
     * Snapshots of what the card currently shows, used by refresh to skip rebinding; at most one
     * of the two is non-null after a refresh.
     */
    private var currentEvent: EventBean? = null
    private var currentRecommend: RecommendBean? = null
    /**
     * elapsedRealtimeMillis of the last refresh that passed the throttle check.
     */
    private var lastRefreshTime = 0L

    /**
     * Registered once per instance and removed in onStateChanged on ON_DESTROY.
     */
    init { activity.lifecycle.addObserver(this) }

    fun setOnEmpty(function: (() -> Unit)?) {
        onEmpty = function
    }

    fun setOnEventDelete(function: ((event: EventBean) -> Unit)?) {
        onEventDelete = function
    }

    fun setOnEventAdd(function: ((event: EventBean) -> Unit)?) {
        onEventAdd = function
    }

    fun setVisibilityCheck(function: () -> Boolean) {
        visibilityCheck = function
    }

    // ==========================================
    // 6. 对外公开接口
    // ==========================================
    fun refresh(force: Boolean = false) {
        // Throttles refresh to one run per 100 ms, even when force is true. For example, a call at
        // 5000 ms stores 5000, and a second call at 5040 ms returns because 40 < 100, so a
        // countdown end and a manual refresh landing together rebind only once.
        if (elapsedRealtimeMillis - lastRefreshTime < 100) return
        lastRefreshTime = elapsedRealtimeMillis

        val event = EventListManager.getNearestEvent()
        val recommend = RecommendCache.getHomeRecommend()

        // 1. 事件优先级最高
        if (event != null) {
            // Skips rebinding when the same event is already shown with the same name, next time,
            // content and url, unless force is set. Any other change, such as a new nextEventTime
            // after the event repeats, falls through and rebinds.
            if (!force && currentEvent?.eventUUID == event.eventUUID &&
                currentEvent?.eventName == event.eventName &&
                currentEvent?.nextEventTime == event.nextEventTime &&
                currentEvent?.content == event.content && currentEvent?.url == event.url
            ) {
                return
            }
            // The stored snapshot from copy() is what the next refresh compares against; clearing
            // the recommendation and both pending flags keeps the state consistent with the card
            // now showing an event.
            currentEvent = event.copy()
            currentRecommend = null
            eventResumePending = false
            recommendResumePending = false
            showEvent(event)
            return
        }

        // 2. 其次是推荐展示
        val canShowHot = HomeLaunchDialogHelper.isHomeShowHot()
        //时间判断，只显示未开始的
        if (canShowHot && recommend != null && (recommend.scheduledTimestamp ?: 0L) > currentTimeMillis()) {
            // Recommendations are matched by id alone, so changed title or time under the same id
            // is not redrawn without force.
            if (!force && currentRecommend?.id == recommend.id) return

            currentRecommend = recommend.copy()
            currentEvent = null
            eventResumePending = false
            recommendResumePending = false
            showRecommend(recommend)
            return
        }

        // 3. 全空兜底
        currentEvent = null
        currentRecommend = null
        eventResumePending = false
        recommendResumePending = false
        onEmpty?.invoke()
        showEmpty()
    }

    /**
     * Every call replaces the previous click, long-click and countdown listeners, so the closures
     * always capture the event passed in last.
     */
    private fun showEvent(event: EventBean) {
        binding.run {
            if (flPlaceholder.isVisible) flPlaceholder.hide()
            if (clRecommendCard.isVisible) clRecommendCard.hide()
            clEventCard.show()

            viewLinkClick.onClick { event.launchUrl(activity) }
            clEventCard.onClick {
                ActivityNavigator.openEditEvent(activity, event)
            }
            // Rebinds when the countdown ends, then refreshes unless auto navigation is on and the
            // event is still ahead. Example: eventTime = now + 10 min and getAutoNavigationMs = 5
            // min; the first countdown ends at the jump point, bindEvent now finds eventTime - 5
            // min not greater than now and counts down to eventTime, and no refresh runs. When
            // eventTime itself passes, bindEvent draws the outdated state and refresh looks for
            // the next event; if the same unchanged event comes back, refresh returns early and
            // the outdated state stays.
            eventCountDown.onTimeOverListener = {
                bindEvent(event)
                if (!EventListManager.isAutoNavigation()
                    || (event.nextEventTime ?: 0L) <= currentTimeMillis()
                ) {
                    refresh()
                }
            }
            // Returning true consumes the long press so the card's normal click does not fire as
            // well.
            clEventCard.setOnLongClickListener {
                DialogFactory.getBuilder<Pair<Int, Int>>()
                    .title(event.eventName)
                    .labelOf { ResourceTextHelper.getText(it.first) }
                    .setItemIcon { it.second }
                    .setItemColor {
                        // Only the delete entry is drawn in orange, matching the orange confirm
                        // button below.
                        ResourceTextHelper.getColor(activity, if (it.first == R.string.homeEventDelete) {
                            R.color.orange
                        } else {
                            R.color.textPrimary
                        })
                    }
                    .setCancelable(false)
                    .items(
                        listOf(
                            R.string.homeEventLaunch to R.drawable.ic_home_event_launch_link,
                            R.string.homeEventAdd to R.drawable.ic_home_event_add,
                            R.string.homeEventDelete to R.drawable.ic_delete,
                        )
                    )
                    .show(activity) { pair, _ ->
                        when (pair.first) {
                            R.string.homeEventLaunch -> event.launchUrl(activity)
                            R.string.homeEventAdd -> onEventAdd?.invoke(event)
                            // Deletion needs a second confirmation; only the confirm button
                            // reaches onEventDelete, and the card itself is not changed here.
                            R.string.homeEventDelete ->
                                ConfirmDialogHelper.create(
                                    DialogFactory.confirmBuilder()
                                        .title(R.string.eventDeleteTitle)
                                        .message(ResourceTextHelper.getText(R.string.eventDeleteContent, event.eventName))
                                        .confirmColor(R.color.orange)
                                        .onConfirm {
                                            onEventDelete?.invoke(event)
                                        }
                                )
                                    .show(activity)
                        }
                    }
                true
            }
            bindEvent(event)
        }
    }

    /**
     * Public so the countdown end listener and the owner can redraw the event without the refresh
     * throttle or its duplicate check.
     */
    fun bindEvent(event: EventBean) {
        val eventTime = event.nextEventTime
        binding.run {
            txtEventTitle.text = event.eventName
            // Falls back to previousEventTime when there is no next occurrence, so a past event
            // still shows a time.
            txtEventTime.text = TimeTextFormatter.describeDateTime(eventTime ?: event.previousEventTime)
            if (event.content.isNullOrEmpty()) {
                flCopy.hide()
            } else {
                flCopy.show()
                flCopy.onClick {
                    copyToClipboard(event.content, true)
                }
            }
            val url = event.url
            txtEventLink.text = if (url.isNullOrEmpty()) ResourceTextHelper.getText(R.string.homeNoEventLink) else event.url
            val endTimeTimestamp: Long
            // The live countdown branch runs only for a next time still in the future; a null or
            // past time goes to the outdated branch.
            if (eventTime != null && eventTime > currentTimeMillis()) {
                // The countdown targets the jump moment instead of the event time only when auto
                // navigation is on, that moment is still ahead and there is a url to open.
                if (EventListManager.isAutoNavigation()
                    && eventTime - EventListManager.getAutoNavigationMs() > currentTimeMillis()
                    && !url.isNullOrEmpty()
                ) {
                    txtCountdown.setText(R.string.settingTimedJump)
                    endTimeTimestamp = eventTime - EventListManager.getAutoNavigationMs()
                } else {
                    txtCountdown.setText(R.string.countdown)
                    endTimeTimestamp = eventTime
                }
                txtEventTime.setTextColorRes(R.color.textPrimary)
                txtCountdown.setTextColorRes(R.color.textPrimary)
                txtEventLink.setTextColorRes(R.color.blue)
                // Without a url the link row is drawn dimmed, just as in the outdated state.
                if (url.isNullOrEmpty()) {
                    txtEventLink.setTextColorRes(R.color.textTertiary)
                    imgLink.setTint(R.color.textPrimary)
                    imgLink.alpha = 0.6f
                } else {
                    txtEventLink.setTextColorRes(R.color.blue)
                    imgLink.setTint(R.color.blue)
                    imgLink.alpha = 1f

                }
                imgTime.setTint(R.color.blue)
                imgTime.alpha = 1f
                eventCountDown.alpha = 1f
                eventCountDown.setTextColors(
                    ResourceTextHelper.getColor(binding, R.color.blackStatic),
                    ResourceTextHelper.getColor(binding, R.color.textPrimary)
                )
                // Each tick recolours the countdown and its label orange while the remaining value
                // is under toMillis(1) * 3600, and resets them to the normal colours otherwise.
                eventCountDown.onTickListener = {
                    if (it < toMillis(1) * 3600) {
                        eventCountDown.setTextColors(
                            ResourceTextHelper.getColor(activity, R.color.orange),
                            ResourceTextHelper.getColor(activity, R.color.orange)
                        )
                        txtCountdown.setTextColor(ResourceTextHelper.getColor(activity, R.color.orange))
                    } else {
                        eventCountDown.setTextColors(
                            ResourceTextHelper.getColor(activity, R.color.blackStatic),
                            ResourceTextHelper.getColor(activity, R.color.textPrimary)
                        )
                        txtCountdown.setTextColor(ResourceTextHelper.getColor(activity, R.color.textPrimary))
                    }
                }

                // When the card counts as hidden, only the target time is drawn and the pending
                // flag lets onHiddenChanged(false) start the countdown later.
                if (visibilityCheck()) {
                    eventCountDown.setTimeTextOnly(endTimeTimestamp)
                    eventResumePending = true
                } else {
                    eventCountDown.startUntil(endTimeTimestamp)
                }
            } else {
                // Clearing the tick listener keeps a late tick from recolouring a card that is
                // already marked outdated.
                eventCountDown.onTickListener = null
                txtEventTime.setTextColorRes(R.color.textTertiary)
                txtCountdown.setTextColorRes(R.color.textTertiary)
                txtEventLink.setTextColorRes(R.color.textTertiary)
                eventCountDown.setTextColors(
                    ResourceTextHelper.getColor(binding, R.color.blackStatic),
                    ResourceTextHelper.getColor(binding, R.color.textPrimary)
                )
                txtCountdown.setText(R.string.outdated)
                eventCountDown.alpha = 0.6f
                // Stopping here also keeps the old onTimeOverListener from firing for an event
                // that has already passed.
                eventCountDown.stop()
                txtEventLink.setTextColorRes(R.color.textTertiary)
                imgLink.setTint(R.color.textPrimary)
                imgLink.alpha = 0.6f
                imgTime.setTint(R.color.textPrimary)
                imgTime.alpha = 0.6f
            }
        }
    }

    /**
     * Both countdowns are stopped so neither time-over listener can call refresh while the
     * placeholder is shown.
     */
    private fun showEmpty() {
        binding.run {
            clEventCard.hide()
            clRecommendCard.hide()
            flPlaceholder.show()
            eventCountDown.stop()
            recommendCountDown.stop()
            // The click is set on the root view, and showEvent and showRecommend do not reset it.
            root.onClick {
                ActivityNavigator.openLink(it.context)
            }
        }
    }

    private fun showRecommend(recommend: RecommendBean) {
        binding.run {

            if (flPlaceholder.isVisible) flPlaceholder.hide()
            if (clEventCard.isVisible) clEventCard.hide()
            // Stops the hidden event countdown so its time-over listener cannot trigger refresh
            // behind the recommendation.
            eventCountDown.stop()
            clRecommendCard.show()

            txtRecommendTitle.text = recommend.title
            txtRecommendTime.text = TimeTextFormatter.describeDateTime(recommend.scheduledTimestamp)
            txtRecommendPrice.text = recommend.subtitle

            val endTimestamp = recommend.scheduledTimestamp
            if (endTimestamp != null) {
                recommendCountDown.show()
                recommendCountDown.onTickListener = {
                    if (it < toMillis(1) * 3600 && it != 0L) {
                        recommendCountDown.setTextColors(
                            ResourceTextHelper.getColor(activity, R.color.orange),
                            ResourceTextHelper.getColor(activity, R.color.orange)
                        )
                        txtRecommendCountdown.setTextColor(ResourceTextHelper.getColor(activity, R.color.orange))
                    } else {
                        recommendCountDown.setTextColors(
                            ResourceTextHelper.getColor(activity, R.color.blackStatic),
                            ResourceTextHelper.getColor(activity, R.color.textPrimary)
                        )
                        txtRecommendCountdown.setTextColor(
                            ResourceTextHelper.getColor(
                                activity,
                                R.color.textPrimary
                            )
                        )
                    }
                }
                // refresh accepts only recommendations scheduled after now, so once this one has
                // started the card falls through to an event or the empty state.
                recommendCountDown.onTimeOverListener = {
                    refresh()
                }
                // Mirrors bindEvent: when hidden, only the end time is drawn and the pending flag
                // defers the start.
                if (visibilityCheck()) {
                    recommendCountDown.setTimeTextOnly(endTimestamp)
                    recommendResumePending = true
                } else {
                    recommendCountDown.startUntil(endTimestamp)
                }
            } else {
                // This branch is reached only when showRecommend is called directly with a null
                // timestamp.
                recommendCountDown.hide()
                recommendCountDown.stop()
            }

            clRecommendCard.onClick {
                ActivityNavigator.openRecommendDetail(activity, recommend)
            }

            clRecommendCard.setOnLongClickListener {
                DialogFactory.getBuilder<Pair<Int, Int>>()
                    .title(recommend.title)
                    .labelOf { ResourceTextHelper.getText(it.first) }
                    .setItemIcon { it.second }
                    .setItemColor {
                        ResourceTextHelper.getColor(activity, if (it.first == R.string.homeEventDoNotShowRecommend) {
                            R.color.orange
                        } else {
                            R.color.textPrimary
                        })
                    }
                    .setCancelable(false)
                    .items(
                        listOf(
                            R.string.homeEventLaunch to R.drawable.ic_home_event_launch_link,
                            R.string.homeEventAdd to R.drawable.ic_home_event_add,
                            R.string.homeEventDoNotShowRecommend to R.drawable.ic_home_event_recommend,
                        )
                    )
                    .show(activity) { pair, _ ->
                        when (pair.first) {
                            R.string.homeEventLaunch -> {
                                // For a recommendation, the launch entry opens
                                // BottomRecommendMethodDialog rather than a url.
                                BottomRecommendMethodDialog.showRecommend(activity, recommend)
                            }
                            R.string.homeEventAdd -> onRecommendAdd?.invoke(recommend)
                            R.string.homeEventDoNotShowRecommend -> ConfirmDialogHelper.create(
                                DialogFactory.confirmBuilder()
                                    .title(R.string.homeEventDoNotShowRecommendTitle)
                                    .message(R.string.homeEventDoNotShowRecommendContent)
                                    .confirmColor(R.color.orange)
                                    .onConfirm {
                                        // Only notifies the owner; the card keeps showing the
                                        // recommendation until the owner changes what
                                        // RecommendCache or HomeLaunchDialogHelper returns and
                                        // refreshes.
                                        onRecommendDismissed?.invoke()
                                    }
                            ).show(activity)
                        }
                    }
                true
            }
        }
    }

    fun setOnRecommendDismissed(function: (() -> Unit)?) {
        onRecommendDismissed = function
    }

    fun setOnRecommendAdd(function: ((recommend: RecommendBean) -> Unit)?) {
        onRecommendAdd = function
    }

    /**
     * When hidden, remembers which countdowns were running before stopping both. When shown,
     * restarts only the flagged ones, so a countdown that was stopped or never started stays
     * still.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            if (binding.eventCountDown.countingDown) eventResumePending = true
            if (binding.recommendCountDown.countingDown) recommendResumePending = true
            binding.eventCountDown.stop()
            binding.recommendCountDown.stop()
        } else {
            if (eventResumePending) binding.eventCountDown.startCountDown()
            if (recommendResumePending) binding.recommendCountDown.startCountDown()
            eventResumePending = false
            recommendResumePending = false
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // On start, the card resumes only if visibilityCheck reports it as not hidden;
            // otherwise the pending flags survive for a later onHiddenChanged(false).
            Lifecycle.Event.ON_START -> onHiddenChanged(visibilityCheck())
            // Stopping always counts as hidden, so running countdowns are flagged and paused until
            // the next start.
            Lifecycle.Event.ON_STOP -> onHiddenChanged(true)
            Lifecycle.Event.ON_DESTROY -> {
                // Removing the observer and stopping both countdowns ends all callbacks into this
                // helper once the activity is gone.
                source.lifecycle.removeObserver(this)
                binding.eventCountDown.stop()
                binding.recommendCountDown.stop()
            }
            else -> {}
        }
    }

}
