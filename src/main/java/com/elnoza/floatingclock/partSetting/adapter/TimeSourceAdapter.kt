/*
 * Shows time sources as cards in a RecyclerView, each card with an icon or letter badge, a name,
 * the live time, offset text and a refresh button, followed by one trailing placeholder card that
 * opens the time-source screen. The adapter has two modes. In normal mode, taps and long taps go
 * to a TimeSourceListener and ClockTimeSource.currentSource is highlighted. In select mode, taps
 * toggle adapter positions in selectedPositions and each change is reported through
 * notifySelectChange. A refresh tap marks the bean with isRefreshing and spins its icon until
 * finishRefresh clears the flag, while refreshVisibleTimeTexts redraws only the time text of cards
 * already on screen.
 */
package com.elnoza.floatingclock.partSetting.adapter

import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.NumberFormatExt
import com.elnoza.base.ext.OnMultiClickListener
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.bindMultiClick
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.toArrayList
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSettingTimeSourceBinding
import com.elnoza.clock.databinding.ItemSettingTimeSourceMoreBinding
import com.elnoza.common.adapter.BaseBindingAdapter
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import app.navigation.ActivityNavigator
import com.elnoza.floatingclock.partGeneral.bean.PlaceholderSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceStatus
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceType
import com.elnoza.floatingclock.utils.AnimUtil
import image.fresco.loadResource
import image.fresco.loadUrl
import binding.BindingProvider
import java.math.RoundingMode
import toast.ToastUtil

class TimeSourceAdapter(val recyclerView: RecyclerView) :
    BaseMultipleAdapter<SourceBean>() {

    /**
     * Changed only through setSelectMode, which also clears the selection when select mode is
     * turned off.
     */
    private var selectMode = false
    private var is12Hour = false
    private var listener: TimeSourceListener? = null

    /**
     * Holds adapter positions, not beans. getSelectedItems maps them back through items and
     * silently drops any position that is out of range.
     */
    val selectedPositions = ArrayList<Int>()
    override val bindingProvider: BindingProvider<SourceBean> = TimeSourceAdapterClosure()
    /**
     * One interpolator is shared by every refresh spin, so each rotation runs at a constant speed.
     */
    val interpolator = LinearInterpolator()

    /**
     * A single listener instance serves all refresh buttons. It finds the tapped bean through the
     * view tag set in bindSourceItem.
     */
    val refreshClickListener = OnMultiClickListener { onRefreshClicked(it) }

    init {
        setClickInterval(200L)
        // In select mode a tap toggles the position and rebinds only that card, while a Fixed
        // source shows a toast and can't be selected. Outside select mode the tap goes straight to
        // the listener.
        setOnItemClickListener { binding, position, item ->
            if (selectMode) {
                if (item.getType() != TimeSourceType.Fixed) {
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position)
                    } else {
                        selectedPositions.add(position)
                    }
                    notifySelectChange()
                    notifyItemChanged(position)
                } else {
                    ToastUtil.showToast(R.string.timeSourceFixedToast)
                }
            } else {
                listener?.onClick(position, item)
            }
        }
        // Returning false for the placeholder leaves its long click unconsumed. In select mode, a
        // long click on a non-Fixed card leaves select mode, which clears the selection, instead
        // of reaching the listener.
        setOnItemLongClickListener { binding, position, item ->
            if (item is PlaceholderSourceBean) {
                false
            } else if (item.getType() == TimeSourceType.Fixed) {
                ToastUtil.showToast(R.string.timeSourceFixedToast)
                true
            } else if (selectMode) {
                setSelectMode(false)
                true
            } else {
                listener?.onLongClick(position, item)
                true
            }
        }
    }

    fun resetSelection() {
        selectedPositions.clear()

        refresh()
        notifySelectChange()
    }

    override fun onBindMultipleItem(
        binding: ViewBinding,
        viewType: Int,
        item: SourceBean,
        position: Int,
    ) {
        // There are two view types: a source card and the trailing placeholder "more" card.
        if (binding is ItemSettingTimeSourceBinding) {
            bindSourceItem(binding, item, position)
            return
        }
        if (binding is ItemSettingTimeSourceMoreBinding) {
            // The "more" card is hidden during selection, so it can't open another screen
            // mid-selection.
            if (selectMode) {
                binding.root.gone()
            } else {
                binding.root.visible()
                binding.root.onClick { onMoreClicked(it) }
            }
        }
    }

    fun bindSourceItem(
        binding: ItemSettingTimeSourceBinding,
        item: SourceBean,
        position: Int,
    ) {
        // In select mode no card gets the current-source highlight and every card uses the plain
        // colors. The check icon appears only on non-Fixed sources.
        if (selectMode) {
            if (item.getType() == TimeSourceType.Fixed) {
                binding.imgCheck.gone()
                binding.imgRefresh.gone()
            } else {
                binding.imgRefresh.gone()
                binding.imgCheck.visible()
                if (selectedPositions.contains(position)) {
                    binding.imgCheck.setImageResource(R.drawable.ic_checked)
                } else {
                    binding.imgCheck.setImageResource(R.drawable.ic_unchecked)
                }
            }
            binding.root.setBgColor(
                ResourceTextHelper.colorOf(binding, R.color.timeSourceBgItem))
            binding.root.setStrokeColor(
                ResourceTextHelper.colorOf(binding, R.color.timeSourceBgItemStroke))
        } else {
            binding.imgCheck.gone()
            // The system source never shows a refresh button.
            binding.imgRefresh.isVisible = item != TimeSourceManager.systemSource
            binding.imgCheck.setImageResource(R.drawable.ic_unchecked)
            if (item == ClockTimeSource.currentSource) {
                binding.root.setBgColor(
                    ResourceTextHelper.colorOf(binding, R.color.timeSourceBgItemSelected))
                binding.root.setStrokeColor(
                    ResourceTextHelper.colorOf(
                        binding,
                        R.color.timeSourceBgItemSelectedStroke
                    ))
            } else {
                binding.root.setBgColor(
                    ResourceTextHelper.colorOf(binding, R.color.timeSourceBgItem))
                binding.root.setStrokeColor(
                    ResourceTextHelper.colorOf(binding, R.color.timeSourceBgItemStroke))
            }
        }

        if (!item.icon.isNullOrEmpty()) {
            binding.imgIcon.loadUrl(item.icon) { setSize(DpUtil.dp(24)) }
            binding.imgIcon.visible()
            binding.txtIconFallback.gone()
        } else if (item.iconRes != null) {
            binding.imgIcon.loadResource(item.iconRes) { setSize(DpUtil.dp(24)) }
            binding.imgIcon.visible()
            binding.txtIconFallback.gone()
        } else {
            // No icon: show the first character of the name on a colored badge
            val fallback = item.name?.trim()?.firstOrNull()?.uppercaseChar() ?: '?'
            if (fallback.isLetterOrDigit()) {
                binding.txtIconFallback.setTextSizeRes(R.dimen.textSize16)
            } else {
                binding.txtIconFallback.setTextSizeRes(R.dimen.textSize14)
            }
            binding.txtIconFallback.setBgColor(
                when (position % 5) {
                    0 -> ResourceTextHelper.colorOf(binding, R.color.timeSourceIconBg1)
                    1 -> ResourceTextHelper.colorOf(binding, R.color.timeSourceIconBg2)
                    2 -> ResourceTextHelper.colorOf(binding, R.color.timeSourceIconBg3)
                    3 -> ResourceTextHelper.colorOf(binding, R.color.timeSourceIconBg4)
                    else -> ResourceTextHelper.colorOf(binding, R.color.timeSourceIconBg5)
                })
            binding.txtIconFallback.text = fallback.toString()
            binding.imgIcon.gone()
            binding.txtIconFallback.visible()
        }
        binding.txtSource.text = item.name

        // Recycled views may still be spinning from a previous item, so any animation is cleared
        // first and restarted only when this bean is refreshing.
        AnimUtil.clearAnimations(binding.imgRefresh)
        if (item.isRefreshing) {
            startRefreshAnim(binding.imgRefresh)
        }
        // The tag must be set before the shared click listener can resolve which source was
        // tapped.
        binding.imgRefresh.tag = item
        binding.imgRefresh.bindMultiClick(refreshClickListener)
        binding.imgRefresh.setImageResource(
            if (item == ClockTimeSource.currentSource) R.drawable.ic_source_refresh_selected else R.drawable.ic_source_refresh
        )

        binding.txtTimeDiff.setTextColorRes(
            if (item.requestStatus == TimeSourceStatus.Error) {
                R.color.orange
            } else {
                R.color.blue
            }
        )
        // A manual offset applies only to the current source. Every other card is treated as
        // having none.
        val manualTimeDiff = if (ClockTimeSource.currentSource == item) {
            ClockTimeSource.manualTimeDiff
        } else {
            0L
        }
        // The system source shows either the plain system label or its manual offset. Other
        // sources show an error text, a requesting text, a no-difference text or the base
        // difference, and each of the last two can carry the manual offset. For example, a manual
        // offset of -500 ms is passed as formatSigned(-0.5, 3).
        binding.txtTimeDiff.text = if (item == TimeSourceManager.systemSource) {
            if (manualTimeDiff == 0L) {
                ResourceTextHelper.stringOf(R.string.timeSourceTimeSystem)
            } else {
                ResourceTextHelper.stringOf(
                    R.string.timeSourceTimeAlignManualSystem,
                    NumberFormatExt.formatSigned(
                        manualTimeDiff / 1000f,
                        3
                    )
                )
            }
        } else {
            val baseDiff = item.getBaseDiff()
            if (item.requestStatus == TimeSourceStatus.Error) {
                ResourceTextHelper.getString(R.string.timeSourceTimeError)
            } else if (item.requestStatus == TimeSourceStatus.Loading) {
                ResourceTextHelper.getString(R.string.timeSourceTimeRequesting)
            } else if (baseDiff == null || baseDiff == 0L) {
                if (manualTimeDiff == 0L) {
                    ResourceTextHelper.stringOf(R.string.timeSourceTimeNoDiff)
                } else {
                    ResourceTextHelper.stringOf(
                        R.string.timeSourceTimeNoDiffManual,
                        NumberFormatExt.formatSigned(
                            manualTimeDiff / 1000f,
                            3
                        )
                    )
                }
            } else {
                // The base difference is converted from milliseconds to seconds and formatted to
                // three decimals, rounding toward positive infinity. For example, 1500 ms shows as
                // 1.5 seconds' worth of text.
                val baseDiffText =
                    NumberFormatExt.formatNumber(baseDiff / 1000f, 3, RoundingMode.CEILING)
                if (manualTimeDiff == 0L) {
                    ResourceTextHelper.stringOf(
                        R.string.timeSourceTimeAlign,
                        baseDiffText
                    )
                } else {
                    ResourceTextHelper.stringOf(
                        R.string.timeSourceTimeAlignManual,
                        baseDiffText,
                        NumberFormatExt.formatSigned(
                            manualTimeDiff / 1000f,
                            3
                        )
                    )
                }
            }
        }
        binding.txtTime.tag = item
        // The zone label appears only when the source has a zone whose raw offset differs from
        // ClockTimeSource.gmt8Zone.
        binding.txtTime.showTimeZone =
            item.getTimeZone() != null
                    && item.getTimeZone()?.rawOffset != ClockTimeSource.gmt8Zone.rawOffset
        binding.txtTime.setTime12Hour(is12Hour)
        binding.txtTimeFrom.text =
            ResourceTextHelper.stringOf(R.string.timeSourceFrom, item.getFrom())
        // This call must come after the tag is set on txtTime, because updateTimeText reads the
        // bean back from that tag.
        updateTimeText(binding)
    }

    /**
     * The result follows the order in which positions were selected, not the list order.
     */
    fun getSelectedItems(): List<SourceBean> {
        val selectedItems = ArrayList<SourceBean>()
        selectedPositions.forEach {
            items.getOrNull(it)?.let { source ->
                selectedItems.add(source)
            }
        }
        return selectedItems
    }

    /**
     * If select mode is already on, setSelectMode returns at once, so this call then triggers no
     * refresh and no onSelectChange.
     */
    fun selectOnly(index: Int) {
        selectedPositions.clear()
        selectedPositions.add(index)
        setSelectMode(true)
    }

    fun apply12Hour(is12Hour: Boolean) {
        setTime12Hour(is12Hour)
    }

    fun isSelectMode(): Boolean {
        return selectMode
    }

    fun notifySelectChange() {
        // Only Custom and Preset entries that aren't the placeholder count as selectable. For
        // example, 3 selectable and 3 selected reports all-selected as true, and with no
        // selectable items an empty selection also gives 0 == 0, which is true.
        val total = items.count {
            it !is PlaceholderSourceBean && (it.getType() == TimeSourceType.Custom || it.getType() == TimeSourceType.Preset)
        }
        listener?.onSelectChange(total == selectedPositions.size, selectedPositions.size, getSelectedItems())
    }

    override fun replaceItems(newList: List<SourceBean>) {
        // Any placeholders in the incoming list are removed before one is appended, so the list
        // always ends with exactly one.
        val fixedList = newList.toArrayList()
        // Keep exactly one placeholder entry at the end of the list
        fixedList.removeAll { it is PlaceholderSourceBean }
        fixedList.add(PlaceholderSourceBean())
        super.replaceItems(fixedList)
    }

    fun refreshVisibleTimeTexts() {
        // This does nothing unless the layout manager is a GridLayoutManager.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible > lastVisible) {
            return
        }
        for (position in firstVisible..lastVisible) {
            // Positions without a bound holder are skipped. The placeholder's binding isn't an
            // ItemSettingTimeSourceBinding, so it is skipped too.
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    as? BaseBindingAdapter.BindingViewHolder
                ?: continue
            (holder.binding as? ItemSettingTimeSourceBinding)?.let(::updateTimeText)
        }
    }

    private fun onMoreClicked(it: View) {
        if (!selectMode) {
            ActivityNavigator.startTimeSource(it.context)
        }
    }

    fun setSelectMode(value: Boolean) {
        // The early return avoids a redundant refresh and duplicate mode and selection callbacks.
        if (selectMode == value) {
            return
        }
        selectMode = value
        if (!selectMode) {
            selectedPositions.clear()
        }
        // The listener hears the mode change first and then the selection change, which is empty
        // when select mode has just been turned off.
        refresh()
        listener?.onSelectModeChange(selectMode)
        notifySelectChange()
    }

    fun updateTimeText(binding: ItemSettingTimeSourceBinding) {
        // A card with no bean in its tag is left untouched.
        val item = binding.txtTime.tag as? SourceBean ?: return
        binding.txtTime.setTimeWithZone(item.getTime(), ClockTimeSource.zoneOf(item))
    }

    fun finishRefresh(source: SourceBean) {
        // The lookup uses equals. If the source is no longer in the list, indexOf returns -1,
        // nothing is rebound and isRefreshing stays true on that bean.
        val position = items.indexOf(source)
        if (position in 0..<items.size) {
            source.isRefreshing = false
            notifyItemChanged(position)
        }
    }

    private fun onRefreshClicked(it: View) {
        val source = it.tag as? SourceBean ?: return
        // Taps are ignored while a refresh is running, so one bean never triggers overlapping
        // refresh requests.
        if (source.isRefreshing) {
            return
        }
        listener?.onRefreshClick(source)
        // The flag is set on the bean and the spin starts on the tapped view directly, without a
        // rebind. A later rebind restarts the spin from isRefreshing.
        source.isRefreshing = true
        startRefreshAnim(it)
    }

    /**
     * This selects exactly the set that notifySelectChange counts as total, so the listener
     * receives an all-selected result.
     */
    fun selectAllSelectable() {
        selectedPositions.clear()
        items.forEachIndexed { index, item ->
            if (item !is PlaceholderSourceBean && (item.getType() == TimeSourceType.Custom || item.getType() == TimeSourceType.Preset)) {
                selectedPositions.add(index)
            }
        }
        refresh()
        notifySelectChange()
    }

    /**
     * Only an actual change triggers a refresh. apply12Hour simply forwards here.
     */
    fun setTime12Hour(value: Boolean) {
        if (is12Hour == value) {
            return
        }
        is12Hour = value
        refresh()
    }

    fun setListener(listener: TimeSourceListener?) {
        this.listener = listener
    }

    fun startRefreshAnim(view: View) {
        AnimUtil.clearAnimations(view)
        // The icon turns one full revolution every 1000 ms.
        AnimUtil.animateRotate(view, 0f, 360f, 1000L, interpolator, true)
    }

}
