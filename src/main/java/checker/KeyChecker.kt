package checker

import logging.AppLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存 key 校验: key 不能为空, 且同一个 key 在进程内只能对应一种存储类型.
 *
 * DataStore 的 Preferences.Key 只按名字比较, 同名不同类型的 key 会互相覆盖,
 * 按另一种类型读取时会得到类型错误的值(ClassCastException), 所以这里按 key 记录它的类型.
 * "any" 以 JSON 文本存在 string key 下, 与 "string" 视为同一种存储类型.
 */
object KeyChecker {
    /** key -> 存储类型 **/
    private val keyTypes = ConcurrentHashMap<String, String>()

    /**
     * @param check true: 读取, 类型与已登记的不一致时抛出异常; false: 写入, 以新类型覆盖登记
     * @param key 缓存 key
     * @param type 值类型: string/bool/int/long/float/double/any
     */
    fun check(check: Boolean, key: String, type: String) {
        require(key.isNotBlank()) { "cache key must not be blank (type=$type)" }
        val storeType = if (type == "any") "string" else type
        // 读取不改动已有的登记, 写入以新类型覆盖登记
        val old = if (check) keyTypes.putIfAbsent(key, storeType) else keyTypes.put(key, storeType)
        if (old == null || old == storeType) return
        val msg = "cache key '$key' is used as $storeType but was used as $old"
        if (check) throw IllegalStateException(msg)
        // 写入会覆盖同名的旧值, 旧类型作废
        AppLog.info(msg)
    }

    fun checkDemoKey(check: Boolean, key: String, type: String) = check(check, key, type)
}
