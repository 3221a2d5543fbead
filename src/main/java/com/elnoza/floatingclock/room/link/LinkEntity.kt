/*
 * Room row of link_list, also Serializable, holding a link's display and matching fields. The
 * custom and collection flags are stored as 0/1 integers. The Boolean setters translate to those
 * integers, and setCollection keeps collectionTime in step: set when collected, null otherwise.
 * generateSearchString fills the column that the DAO's keyword search matches against.
 */
package com.elnoza.floatingclock.room.link

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elnoza.base.ext.TimeExt
import com.elnoza.floatingclock.partGeneral.bean.LinkExtraBean
import java.io.Serializable

@Entity(tableName = "link_list")
data class LinkEntity(
    @PrimaryKey var id: String,
    var category: String? = null,
    var enabled: Boolean? = null,
    var icon: String? = null,
    var installHint: String? = null,
    var keywords: List<String>? = null,
    var matchPrefixes: List<String>? = null,
    var order: Int? = null,
    var title: String? = null,
    var type: String? = null,
    var url: String? = null,

    var custom: Int = 0,
    var collection: Int = 0,
    var collectionTime: Long? = null,
    var searchString: String? = null,
    var extra: LinkExtraBean? = null
): Serializable {

    // Joins title, url, category, keywords and prefixes with "◎" for LIKE searches
    fun generateSearchString(): LinkEntity {
        val builder = StringBuilder()
        if (!this.title.isNullOrEmpty()) builder.append(this.title)
        // Separators are written even for empty fields, so a title-only entry "Maps" yields
        // "Maps◎◎◎◎".
        builder.append("◎")
        if (!this.url.isNullOrEmpty()) builder.append(this.url)
        builder.append("◎")
        if (!this.category.isNullOrEmpty()) builder.append(this.category)
        builder.append("◎")
        if (!this.keywords.isNullOrEmpty()) builder.append(this.keywords?.joinToString("◎"))
        builder.append("◎")
        if (!this.matchPrefixes.isNullOrEmpty()) builder.append(this.matchPrefixes?.joinToString("◎"))
        this.searchString = builder.toString()
        // Returns the same instance so the call can be chained before insert.
        return this
    }

    fun setCustom(value: Boolean){
        custom = if (value) 1 else 0

    }

    fun setCollection(value: Boolean){
        collection = if (value) 1 else 0
        if (value){
            collectionTime = TimeExt.currentTimeMillis()
        }else{
            collectionTime = null
        }
    }

    fun isCollection(): Boolean{
        // Any value other than 1 counts as not collected.
        return collection == 1
    }

    fun isCustom(): Boolean{
        return custom == 1
    }

    fun isMiniProgram(): Boolean{
        return this.id == "miniProgram"
    }

}
