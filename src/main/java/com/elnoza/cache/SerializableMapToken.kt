package com.elnoza.cache

import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.HashMap

/**
 * 一个空的子类，表示HashMap<Serializable, Serializable>类型的TypeToken
 */
class SerializableMapToken : TypeToken<HashMap<Serializable, Serializable>>()
