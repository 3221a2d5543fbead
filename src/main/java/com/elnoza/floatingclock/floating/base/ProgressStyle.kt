/*
 * Lists the ways countdown progress can be drawn, each bound to a label string resource. typeName
 * turns that resource into text when it is read.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

/**
 * 倒数进度呈现样式
 */
enum class ProgressStyle(val res: Int) {
    /**
     * 顶部进度条
     */
    TopBar(R.string.settingModeCountdownProgressTopBar),

    /**
     * 底部进度条
     */
    BottomBar(R.string.settingModeCountdownProgressBottomBar),

    /**
     * 标记高亮
     */
    Marker(R.string.settingModeCountdownProgressMarker),

    /**
     * 进度标尺
     */
    Ruler(R.string.settingModeCountdownProgressRuler),

    /**
     * 进度标尺（紧凑）
     */
    RulerSimple(R.string.settingModeCountdownProgressRulerSimple),

    /**
     * 单进度标尺
     */
    RulerSingle(R.string.settingModeCountdownProgressRulerSingle),
    ;

    /**
     * 名称
     */
    val typeName: String
        get() {
            // The label is looked up on each access rather than stored, so it reflects the
            // resources in use at call time.
            return ResourceTextHelper.getString(res)
        }
}
