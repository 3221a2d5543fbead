/*
 * Source built from user input: url fills two SourceBean arguments, and a null tag becomes
 * defaultTag().
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.defaultTag

class CustomSourceBean(name: String, url: String, tag: String?) : SourceBean(
    tag ?: defaultTag(),
    name, url, null, url, null
)
