/*
 * Applies each link list update collected from a flow to the activity's presets and list.
 */
package com.elnoza.floatingclock.partLink.activity

import com.elnoza.floatingclock.partLink.mvvm.vm.LinkListUpdate

import kotlinx.coroutines.flow.FlowCollector

class LinkStateCollector(private val activity: LinkListActivity) : FlowCollector<LinkListUpdate> {
    override suspend fun emit(value: LinkListUpdate) {
        applyLinkState(value)
    }

    suspend fun applyLinkState(update: LinkListUpdate) {
        // A null localList leaves the preset categories untouched; the list and search are still
        // applied.
        update.localList?.also(activity.presetHelper::setCategories)
        activity.setLinkList(update.linkList, update.search)
    }

}
