/*
 * Callbacks from EventLinkPopup, one for a tapped link row and one for the row whose id is FOOTER.
 */
package com.elnoza.floatingclock.dialog

import com.elnoza.floatingclock.room.link.LinkEntity

interface EventLinkListener {
    fun onLinkClick(link: LinkEntity)
    fun onMoreClick()
}
