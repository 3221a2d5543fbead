package com.elnoza.common.interf

/**
 * 自定义编辑框的标记接口
 */
interface CustomEditText
