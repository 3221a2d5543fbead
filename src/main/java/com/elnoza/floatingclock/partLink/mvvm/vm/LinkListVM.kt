/*
 * Loads, searches and edits links through LinkList and publishes the results on two flows: one for
 * link lists and one for collection changes. Each public method starts a coroutine with launch,
 * changes LinkList first and then reads the lists fresh, so every emitted list already reflects
 * the change. Only init fills in the category list.
 */
package com.elnoza.floatingclock.partLink.mvvm.vm

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.partLink.LinkList
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.mvvm.base.ErrorContent

class LinkListVM : BaseViewModel() {

    val linkListFlow = generateSharedFlow<LinkListUpdate?>(replay = 1)
    val collectionFlow = generateSharedFlow<CollectionUpdate?>()

    fun init() {
        launch {
            LinkList.refreshList()
            val localList = LinkList.categories()
            val linkList = LinkList.fullList()
            // If either the categories or the links come back empty, the load is reported as a
            // network error instead of a list.
            if (localList.isNotEmpty() && linkList.isNotEmpty()) {
                emit(linkListFlow, LinkListUpdate(linkList, null, localList))
            } else {
                emit(errorFlow, ErrorContent(0, ResourceTextHelper.getString(R.string.netError)))
            }
        }
    }

    /**
     * A null search goes to LinkList as an empty string, but the emitted update keeps the null.
     */
    fun getLinkList(search: String?) {
        launch {
            val linkList = LinkList.search(search.orEmpty())
            emit(linkListFlow, LinkListUpdate(linkList, search, null))
        }
    }

    fun onCustomLinkChanged(link: LinkEntity, isDelete: Boolean) {
        launch {
            if (isDelete) {
                LinkList.delete(link.id)
            } else {
                // Icons are refreshed before the lookup. If no icon matches the URL, the link
                // keeps its current icon.
                LinkList.refreshIconList()
                LinkList.findIconForUrl(link.url)?.let { link.icon = it }
                LinkList.upsert(link)
            }
            val linkList = LinkList.fullList()
            if (linkList.isNotEmpty()) {
                emit(linkListFlow, LinkListUpdate(linkList, null, null))
            }
            // Deleting a link that is in the collection also changes the collection, so collection
            // observers get the new list with state false.
            if (isDelete && link.isCollection()) {
                val collectionList = LinkList.collectionList()
                emit(collectionFlow, CollectionUpdate(link, collectionList, false))
            }
        }
    }

    fun setCollection(item: LinkEntity, isCollection: Boolean) {
        launch {
            if (isCollection.not()) {
                LinkList.removeFromCollection(item.id)
            } else {
                LinkList.addToCollection(item.id)
            }
            item.setCollection(isCollection)
            val collectionList = LinkList.collectionList()
            emit(collectionFlow, CollectionUpdate(item, collectionList, isCollection))
        }
    }
}
