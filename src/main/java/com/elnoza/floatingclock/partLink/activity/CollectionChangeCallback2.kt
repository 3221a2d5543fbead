/*
 * Adapts a link-plus-flag callback into a call to the activity's onCollectionChange handler,
 * passing both arguments unchanged.
 */
package com.elnoza.floatingclock.partLink.activity

import com.elnoza.floatingclock.room.link.LinkEntity

internal class CollectionChangeCallback2(private val activity: LinkListActivity) : Function2<LinkEntity, Boolean, Unit> {
    override fun invoke(link: LinkEntity, collected: Boolean) {
        activity.onCollectionChange(link, collected)
    }

}
