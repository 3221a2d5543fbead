package com.elnoza.translate

/**
 * 语言没有可用的离线模型时抛出; languageCode 是缺模型的语言
 */
class LanguageNotSupportedException(message: String, val languageCode: String) : Exception(message)
