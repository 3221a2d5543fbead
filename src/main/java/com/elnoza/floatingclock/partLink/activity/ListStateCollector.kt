/*
 * Spreads each collection update from a flow across the activity's collection, custom and preset
 * helpers.
 */
package com.elnoza.floatingclock.partLink.activity

import com.elnoza.floatingclock.partLink.mvvm.vm.CollectionUpdate

import kotlinx.coroutines.flow.FlowCollector

class ListStateCollector(private val activity: LinkListActivity) : FlowCollector<CollectionUpdate> {
    override suspend fun emit(value: CollectionUpdate) {
        applyLinkListState(value)
    }

    suspend fun applyLinkListState(update: CollectionUpdate) {
        // The second argument is true only when the activity's current search text is neither null
        // nor empty.
        activity.collectionHelper.setItems(update.linkList, activity.searchText.isNullOrEmpty().not())
        activity.customHelper.setItemCollection(update.item, update.collection)
        activity.presetHelper.updateLink(update.item, update.collection)
    }

}
