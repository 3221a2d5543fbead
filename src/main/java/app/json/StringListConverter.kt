/*
 * Converts a list of strings to and from JSON text, returning null for null input and also null,
 * after logging and printing the error, when conversion throws.
 */
package app.json

import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.toJson
import logging.AppLog

class StringListConverter {

  fun toJson(list: List<String>?): String? {
    if (list == null) {
      return null
    }
    return try {
      list.toJson()
    } catch (e: Exception) {
      AppLog.logError(e, "AppLog_tryOrNull")
      e.printStackTrace()
      null
    }
  }

  fun fromJson(json: String?): List<String>? {
    if (json == null) {
      return null
    }
    return try {
      // The anonymous TypeToken subclass keeps the List<String> element type at runtime, which a
      // plain class literal would lose to erasure.
      val type = object : TypeToken<List<String>>() {}.type
      BaseApplication.gson.fromJson<List<String>>(json, type)
    } catch (e: Exception) {
      AppLog.logError(e, "AppLog_tryOrNull")
      e.printStackTrace()
      null
    }
  }

}
