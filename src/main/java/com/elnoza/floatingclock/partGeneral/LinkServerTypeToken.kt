/*
 * Gson TypeToken subclass that captures LinkServerBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.LinkServerBean

class LinkServerTypeToken: TypeToken<LinkServerBean>()
