/*
 * Gson TypeToken subclass that captures UrlConversionBean; RefreshUrlConversionTask uses it.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.floatingclock.partGeneral.bean.UrlConversionBean

class UrlConversionRefreshTypeToken: TypeToken<UrlConversionBean>()
