package com.elnoza.floatingclock.partSetting.helper

import androidx.lifecycle.LifecycleEventObserver
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import settings.ContentTypeResolver

/**
 * 各时钟模式设置页的辅助类：提供设置列表、恢复默认，并按位置读写该模式显示的内容
 */
interface ModeHelperInterface : LifecycleEventObserver {
    /** 所属模式 */
    val mode: ClockModeStatus

    /** 恢复该模式的默认设置 */
    fun reset()

    /** 设置某个位置显示的内容；同一内容只显示在一个位置，原位置改为不显示 */
    fun setType(gravity: FloatingContentGravity, type: FloatingContentType) {
        if (type != FloatingContentType.Empty) {
            ContentTypeResolver.getContentTypes(mode).filter { it.value == type && it.key != gravity }.keys.toList()
                .forEach { ContentTypeResolver.setSubType(mode, it, FloatingContentType.Empty) }
        }
        ContentTypeResolver.setSubType(mode, gravity, type)
    }

    /** 某个位置显示内容的名称 */
    fun getTypeName(gravity: FloatingContentGravity): String =
        (ContentTypeResolver.getContentTypes(mode)[gravity] ?: FloatingContentType.Empty).typeName
}
