/*
 * Subclasses Gson's TypeToken with Any, so its type resolves to Object.
 */
package com.elnoza.base.ext

import com.google.gson.reflect.TypeToken

public class ObjectTypeToken : TypeToken<Any>()
