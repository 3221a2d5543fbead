/*
 * Converts LinkExtraBean to and from a JSON string through BaseApplication.gson, with both calls
 * wrapped in tryOrNull; a null input returns null without parsing.
 */
package app.link.json

import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.toJson
import com.elnoza.floatingclock.partGeneral.bean.LinkExtraBean
import logging.tryOrNull

/**
 * 类型转换器：
 * LinkExtraBean <-> JSON String
 */
class LinkExtraConverter {

    fun toJson(bean: LinkExtraBean?): String? = bean?.let {
        it.tryOrNull { bean.toJson() }
    }

    fun fromJson(json: String?): LinkExtraBean? = json?.let {
        it.tryOrNull {
            // The anonymous TypeToken subclass keeps the generic type at runtime so Gson knows
            // which class to build.
            val type = object : TypeToken<LinkExtraBean>() {}.type
            BaseApplication.gson.fromJson<LinkExtraBean>(json, type)
        }
    }
}
