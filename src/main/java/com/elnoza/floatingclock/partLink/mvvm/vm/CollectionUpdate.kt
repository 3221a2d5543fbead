/*
 * Carries a changed link, the current collection list and the link's new collection state.
 */
package com.elnoza.floatingclock.partLink.mvvm.vm

import com.elnoza.floatingclock.room.link.LinkEntity

class CollectionUpdate(val item: LinkEntity, val linkList: List<LinkEntity>, val collection: Boolean)
