/*
 * Gson TypeToken subclass that captures VersionCtrlServerBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlServerBean

class VersionCtrlServerTypeToken: TypeToken<VersionCtrlServerBean>()
