/*
 * Carries a link list, the search text behind it and optional category names.
 */
package com.elnoza.floatingclock.partLink.mvvm.vm

import com.elnoza.floatingclock.room.link.LinkEntity

class LinkListUpdate(val linkList: List<LinkEntity>, val search: String?, val localList: List<String>?)
