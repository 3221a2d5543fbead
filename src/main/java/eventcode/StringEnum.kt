package eventcode

/**
 * 事件编码：频道名 + 频道内的编号，订阅端（EventBinder/EventBinding）按它匹配事件
 */
interface StringEnum {
    /** 频道名 */
    fun codeName(): String

    /** 频道内编号 */
    fun codeValue(): Int
}
