/*
 * Pairs a clock mode with an optional center content type and a map from gravity slots to content
 * types. The companion extensions edit and query such maps.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus

class FloatingSetting(
        val clockMode: ClockModeStatus,
        var center: FloatingContentType? = null,
        var subMap: MutableMap<FloatingContentGravity, FloatingContentType> = mutableMapOf()
) : BaseBean() {
    constructor(
            clockMode: ClockModeStatus,
            subList: Map<FloatingContentGravity, FloatingContentType>) : this(clockMode, null, subList.toMutableMap())
    
    companion object {
        
        // Replaces the first slot holding the given type with Empty
        fun MutableMap<FloatingContentGravity, FloatingContentType>.clearGravityOf(type: FloatingContentType?) {
            type?.let {
                // Only the first match in iteration order becomes Empty. With slots A then B both
                // holding type T, clearing T leaves A Empty and B still T. A null type changes
                // nothing.
                this.entries.find { it.value == type }?.also {
                    it.key?.let { gravity -> this[gravity] = FloatingContentType.Empty }
                }
            }
        }
        
        
        fun Map<FloatingContentGravity, FloatingContentType>.firstTypeIn(vararg gravity: FloatingContentGravity): FloatingContentType? {
            // Slots are tried in argument order and slots with no entry are skipped. Null is
            // returned when none match.
            gravity.forEach {
                this[it]?.let { m ->
                    return m
                }
            }
            return null
        }
    }
    
    
}
