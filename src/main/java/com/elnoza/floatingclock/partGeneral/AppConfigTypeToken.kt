/*
 * Gson TypeToken subclass that captures AppConfigBean as a reflective Type.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.AppConfigBean

class AppConfigTypeToken: TypeToken<AppConfigBean>()
