package com.elnoza.common.helper

/**
 * dispatchTouchEvent 的处理结果：返回 true、返回 false 或交给 super
 * */
enum class DispatchTouchEventResult {
    /**
     * Three states, because a Boolean cannot express deferring to super.
     */
    True,False,Super;
}
