/*
 * Holds one link record with all-nullable fields and turns it into a LinkEntity. toEntity copies
 * the fields, prefers the Android URL, swaps null lists for empty ones and returns the result of
 * generateSearchString on the built entity. toEntities applies this across a list.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.room.link.LinkEntity

data class LinkBean(
    var category: String? = null,
    var enabled: Boolean? = null,
    var icon: String? = null,
    var id: String? = null,
    var installHint: String? = null,
    var keywords: List<String>? = null,
    var matchPrefixes: List<String>? = null,
    var order: Int? = null,
    var platformUrls: PlatformUrls? = null,
    var title: String? = null,
    var type: String? = null,
    var url: String? = null,
    var extra: LinkExtraBean? = null,
) : BaseBean() {
    companion object {
        fun LinkBean.toEntity(): LinkEntity? {
            // A bean without an id yields null rather than an entity.
            val id = this.id ?: return null
            // Prefer the Android-specific URL, falling back to the generic one
            val url = this.platformUrls?.android ?: this.url
            // Empty lists replace null, so the entity built here always gets non-null keyword and
            // prefix lists.
            val keywords = this.keywords ?: listOf()
            val matchPrefixes = this.matchPrefixes ?: listOf()
            return LinkEntity(
                id = id,
                category = this.category,
                enabled = this.enabled,
                icon = this.icon,
                installHint = this.installHint,
                keywords = keywords,
                matchPrefixes = matchPrefixes,
                order = this.order,
                title = this.title,
                type = this.type,
                url = url,
                0,
                0,
                extra = this.extra
            ).generateSearchString()
        }

        /**
         * Input order is kept and beans returning null are dropped; for example, three beans with
         * one lacking an id give two entities.
         */
        fun List<LinkBean>.toEntities(): List<LinkEntity> {
            val linkEntityList: MutableList<LinkEntity> = mutableListOf()
            this.forEach { bean ->
                bean.toEntity()?.let { linkEntity ->
                    linkEntityList.add(linkEntity)
                }
            }
            return linkEntityList
        }
    }
}
