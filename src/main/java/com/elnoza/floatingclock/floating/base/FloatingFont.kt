/*
 * Describes a clock font that comes from a resource id, a font name or a file path. Each secondary
 * constructor fills one of these, and the others keep their unset defaults.
 */
package com.elnoza.floatingclock.floating.base

import android.graphics.Typeface
import com.elnoza.common.bean.BaseBean
import java.io.File
import typeface.TypefaceLoader

class FloatingFont(
        val name: String,
        val baselineShiftPx: Float) : BaseBean() {
    var fontRes: Int = -1
    var fontPath: String? = null
    var fontName: String? = null
    /**
     * Stored only as fontPath: each read builds a new File from it, and assigning null clears the
     * path.
     */
    var fontFile: File?
        get() = fontPath?.let { File(it) }
        set(value) {
            fontPath = value?.path
        }
    
    constructor(name: String, res: Int, baselineShiftPx: Float) : this(name, baselineShiftPx) {
        fontRes = res
    }
    
    constructor(name: String, fontName: String, baselineShiftPx: Float) : this(name, baselineShiftPx) {
        this.fontName = fontName
    }
    
    constructor(name: String, file: File, baselineShiftPx: Float) : this(name, baselineShiftPx) {
        fontFile = file
    }
    
    /**
     * Computed on every read, because this class keeps no cached Typeface.
     */
    val typeface: Typeface get() = TypefaceLoader.load(this)
    
}
