/*
 * Gson TypeToken subclass that captures PingServerBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.PingServerBean

class PingServerTypeToken: TypeToken<PingServerBean>()
