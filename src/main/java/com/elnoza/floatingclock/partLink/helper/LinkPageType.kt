/*
 * Page kind: Custom enables the add button, and Collection hides star icons.
 */
package com.elnoza.floatingclock.partLink.helper

/**
 * 介绍：链接页面类型
 */
enum class LinkPageType {
    Normal,
    Collection,
    Custom
}
