package com.elnoza.cache

import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.ArrayList

/**
 * 一个空的子类，表示ArrayList<Serializable>类型的TypeToken
 */
class SerializableListToken : TypeToken<ArrayList<Serializable>>()
