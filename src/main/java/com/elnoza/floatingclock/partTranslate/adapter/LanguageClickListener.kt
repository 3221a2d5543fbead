/*
 * Callback contract the adapter uses to report download and delete taps, with the tapped item and
 * its row position.
 */
package com.elnoza.floatingclock.partTranslate.adapter

import app.language.LanguageItem

interface LanguageClickListener {
    fun onDownload(item: LanguageItem, position: Int)
    fun onDelete(item: LanguageItem, position: Int)
}
