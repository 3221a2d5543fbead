/*
 * Gson TypeToken subclass that captures TimeSourceServerBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceServerBean

class TimeSourceServerTypeToken: TypeToken<TimeSourceServerBean>()
