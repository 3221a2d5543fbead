/*
 * Lists widget types as selectable previews. Each row inflates two previews of its type: an empty
 * preset and a sample with a placeholder event. The selected type lives in
 * WidgetViewFactory.widgetType, which is read by every row. Clicking a row writes that value and
 * refreshes, so all rows redraw their highlight against it.
 */
package com.elnoza.floatingclock.partTools.adapter

import androidx.viewbinding.ViewBinding
import app.widget.builder.PresetWidgetBuilder
import app.widget.builder.WidgetLayoutBuilder
import app.widget.view.WidgetViewFactory
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemWidgetBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.widget.WidgetType

class WidgetAdapter : BaseAdapter<WidgetType, ItemWidgetBinding>(ItemWidgetBinding::class.java) {

    /**
     * The listener is registered once, at construction, and is shared by every row.
     */
    init { setOnItemClickListener { binding, position, data -> selectWidget(binding, position, data) } }

    private fun selectWidget(binding: ViewBinding, position: Int, data: WidgetType) {
        WidgetViewFactory.widgetType = data
        // All rows are refreshed, not just the clicked one, because the row that was selected
        // before must lose its highlight.
        refresh()
    }

    override fun ItemWidgetBinding.onBindItem(item: WidgetType, position: Int) {
        // 空事件
        flEmpty.removeAllViews()
        // Bound rows keep their earlier children, so each container is cleared before a new
        // preview is added. Without that, previews would pile up.
        val emptyHelper = PresetWidgetBuilder(item, 100).buildHelper(root.context, null)
        flEmpty.addView(emptyHelper.inflateView())

        // 预设事件
        flEvent.removeAllViews()
        // The sample event time is computed from the current time on every bind, with a fixed
        // offset added to it.
        val eventHelper = WidgetLayoutBuilder(item, 100)
            .setNextEventTime(currentTimeMillis() + toMillis(3) * 3600L)
            .setEventTitle(getString(R.string.widgetNamePlaceholder))
            .buildHelper(root.context, null)
        flEvent.addView(eventHelper.inflateView())

        // 名称
        txtTitle.text = item.displayName

        // 是否选中
        if (WidgetViewFactory.widgetType == item) {
            clWidget.setBgColor(getColor(R.color.blue))
            clWidget.setStrokeColor(getColor(R.color.blue))
            clWidget.setBgAlpha(0.1f)
            clWidget.setStrokeAlpha(0.8f)
        } else {
            clWidget.setBgColor(getColor(R.color.bgDefault))
            clWidget.setStrokeColor(getColor(R.color.bgDefault))
            clWidget.setBgAlpha(0.5f)
            clWidget.setStrokeAlpha(1f)
        }
    }

}
