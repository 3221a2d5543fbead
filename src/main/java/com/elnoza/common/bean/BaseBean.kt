package com.elnoza.common.bean

import java.io.Serializable

/**
 * 基本类，业务数据类建议继承这个
 */
abstract class BaseBean : Serializable
