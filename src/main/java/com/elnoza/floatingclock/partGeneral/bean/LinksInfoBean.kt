/*
 * Groups optional link descriptors for help, privacy, terms, time source, translation, membership
 * and other services; each stays null when absent, so callers must check before use.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class LinksInfoBean(
    val bypassHelp: UrlInfo? = null,
    val help: UrlInfo? = null,
    val miniProgram: UrlInfo? = null,
    val privacy: UrlInfo? = null,
    val qq: UrlInfo? = null,
    val speedTestDownload: UrlInfo? = null,
    val speedTestUploadURL: UrlInfo? = null,
    val terms: UrlInfo? = null,
    val timeSource: UrlInfo? = null,
    val translate: UrlInfo? = null,
    val membership: UrlInfo? = null,
):BaseBean()
