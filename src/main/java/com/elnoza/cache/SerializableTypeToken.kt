/*
 * Gson TypeToken subclass whose type captures java.io.Serializable for reflective decoding.
 */
package com.elnoza.cache

import com.google.gson.reflect.TypeToken
import java.io.Serializable

class SerializableTypeToken : TypeToken<Serializable>()
