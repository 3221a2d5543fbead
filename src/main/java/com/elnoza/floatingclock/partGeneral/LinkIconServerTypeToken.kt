/*
 * Gson TypeToken subclass that captures LinkIconServerBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.LinkIconServerBean

class LinkIconServerTypeToken: TypeToken<LinkIconServerBean>()
