/*
 * Stand-in for the app's own server, which can't be had: a small working replacement that listens on
 * this machine (127.0.0.1, a free port) over HTTP. It serves the endpoints the app calls (fc/api) with
 * the real work: stores feedback threads and their messages, uploaded files, uploaded events, users and
 * orders, and lists what it stored; sends SMS codes by writing them to its own log (smsLog) and checks
 * them; serves the encrypted configuration files (.agc, encrypted the way AppConfigHelper/CryptoUtils
 * decode them, with the key this server is given), a download body and an upload sink for the speed
 * test, a ping target and web pages / files put into it. Sign-in is a plain stand-in: an account that
 * registered logs in with its password, a WeChat code logs in the account it is bound to. Products are
 * listed and every order stays unpaid. Request signatures are not checked.
 * The app reaches it through its debug test-server setting (BaseData.SERVER_TEST) and the configuration
 * key setting (AppConfigHelper.secretKey).
 */
package replacement

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ReplacementServer private constructor(val configKey: String) {
    class User(val username: String, var password: String, val id: String) {
        var nickname: String = username
        var avatar: String? = null
        var wxOpenId: String? = null
        var tokens = mutableListOf<String>()
        var refreshTokens = mutableListOf<String>()
    }

    class Message(val id: Int, val senderType: Int, val content: String?, val attachments: List<String>?, val time: Long)
    class Thread(val id: Int, val user: String, val type: Int, val content: String?, val contact: String?) {
        val messages = CopyOnWriteArrayList<Message>()
        var readUpTo = 0
    }
    class Order(val outTradeNo: String, val user: String, val channel: Int, val amount: Int, val productId: String?, val time: Long) {
        var status = 0 // 未支付: 订单永远停在未支付 (只有测试会改它, 如关闭的订单)
    }

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    private val random = SecureRandom()
    private val ids = AtomicInteger(1)

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port"
    /** API 根地址 (ServerConfig 的默认服务器路径) */
    val apiPath = "api/floating-clock"

    /** 发出的短信验证码: (手机号, 验证码) */
    val smsLog = CopyOnWriteArrayList<Pair<String, String>>()
    val users = CopyOnWriteArrayList<User>()
    val threads = CopyOnWriteArrayList<Thread>()
    val events = CopyOnWriteArrayList<JsonObject>()
    val orders = CopyOnWriteArrayList<Order>()
    /** 按路径存放的文件与网页 (上传的文件也存在这里, 以 /files/ 开头) */
    val files = java.util.concurrent.ConcurrentHashMap<String, Pair<String, ByteArray>>()
    /** 配置文件明文 (JSON), 键为文件名 (不含 .agc) */
    val config = java.util.concurrent.ConcurrentHashMap<String, String>()
    val recommends = CopyOnWriteArrayList<JsonObject>()
    val categories = listOf(1 to "数码", 2 to "演出", 3 to "茅台")
    val products = listOf(
        Triple("1", "月度会员", 31) to 1200,
        Triple("2", "年度会员", 366) to 6800
    )
    /** 收到的测速上传字节数 */
    val uploadedBytes = AtomicInteger(0)

    private fun seed() {
        val now = System.currentTimeMillis()
        listOf(Triple("新品手机首发", 1, 3_600_000L), Triple("演唱会门票开售", 2, 7_200_000L), Triple("限量球鞋抢购", 1, 86_400_000L), Triple("飞天茅台申购", 3, 10_800_000L))
            .forEachIndexed { i, (title, category, inMs) ->
                recommends += JsonObject().apply {
                    addProperty("id", i + 1); addProperty("title", title); addProperty("tag", categories.first { it.first == category }.second)
                    addProperty("categoryId", category); addProperty("hotNum", 100 - i * 10); addProperty("dataType", 0)
                    addProperty("scheduledTimestamp", now + inMs); addProperty("repeatMode", 0); addProperty("link", "$url/pages/item${i + 1}.html")
                    addProperty("detail", "$title 的说明")
                }
            }
        config["links"] = """{"links":{"speedTestDownload":{"url":"$url/speedtest/download"},"speedTestUploadURL":{"url":"$url/speedtest/upload"},
            |"help":{"url":"$url/pages/help.html","title":"帮助"},"privacy":{"url":"$url/pages/privacy.html","title":"隐私政策"},
            |"terms":{"url":"$url/pages/terms.html","title":"用户协议"},"membership":{"url":"$url/pages/membership.html","title":"会员协议"},
            |"timeSource":{"url":"$url/pages/timesource.html","title":"时间源说明"},"qq":{"url":"$url/pages/qq.html","title":"QQ群"},
            |"translate":{"url":"$url/models/translate/","title":"翻译"}}}""".trimMargin()
        config["ping"] = """{"targets":[{"id":"local","title":"本机","host":"$url/ping","enabled":true,"isDefault":true}]}"""
        config["timeSource"] = """{"items":[]}"""
        config["urlConversion"] = """{"urlConversion":{"android":[]}}"""
        config["versionCtrl"] = """{"versionCtrl":{"latest":1,"latestVersionName":"1.0","latestVersionMessage":"","updateUrl":"$url/pages/update.html"}}"""
        config["linkLibrary"] = """{"items":[{"id":"l1","title":"示例商城","category":"购物","enabled":true,"order":1,"url":"$url/pages/shop.html","keywords":["商城"]}]}"""
        config["linkIconMatch"] = """{"items":[]}"""
        // 离线翻译模型 (links.translate + 模型名): 翻译引擎替身读的短语表, 每行 "英文<TAB>译文"
        files["/models/translate/translate-en_fr"] = "application/octet-stream" to FRENCH_MODEL.toByteArray()
        listOf("help", "privacy", "terms", "membership", "timesource", "qq", "update", "shop", "item1", "item2", "item3", "item4").forEach {
            putPage("/pages/$it.html", "$it", "<p>$it</p>")
        }
    }

    fun putPage(path: String, title: String, body: String) {
        files[path] = "text/html; charset=utf-8" to "<html><head><title>$title</title></head><body>$body</body></html>".toByteArray()
    }

    fun start(): ReplacementServer {
        seed()
        http.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                e.printStackTrace()
                send(ex, 500, "text/plain", e.toString().toByteArray())
            } finally {
                ex.close()
            }
        }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool()
        http.start()
        log("listening on $url")
        return this
    }

    fun stop() = http.stop(0)

    private fun log(text: String) = println("[replacement-server] $text")

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray, headers: Map<String, String> = emptyMap()) {
        ex.responseHeaders.add("Content-Type", type)
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private fun json(ex: HttpExchange, code: Int, data: Any?, msg: String? = null, status: Int = 200) {
        val body = JsonObject().apply {
            addProperty("code", code)
            add("data", gson.toJsonTree(data))
            addProperty("msg", msg)
        }
        send(ex, status, "application/json; charset=utf-8", body.toString().toByteArray())
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val bytes = ex.requestBody.readBytes()
        log("${ex.requestMethod} ${ex.requestURI}")
        when {
            path.endsWith(".agc") -> serveConfig(ex, path.substringAfterLast('/').removeSuffix(".agc"))
            path == "/ping" -> send(ex, 200, "text/plain", "pong".toByteArray())
            path == "/speedtest/download" -> {
                val size = ex.requestURI.query?.substringAfter("size=", "")?.toIntOrNull() ?: (4 shl 20)
                send(ex, 200, "application/octet-stream", ByteArray(size).also(random::nextBytes))
            }
            path == "/speedtest/upload" -> {
                uploadedBytes.addAndGet(bytes.size)
                send(ex, 200, "text/plain", bytes.size.toString().toByteArray())
            }
            path == "/upload" -> upload(ex, bytes)
            path.contains("/client/") -> api(ex, path.substringAfter("/client/"), bytes)
            else -> files[path]?.let { (type, body) -> send(ex, 200, type, body) } ?: send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun serveConfig(ex: HttpExchange, name: String) {
        val plain = config[name] ?: return send(ex, 404, "text/plain", ByteArray(0))
        val etag = "\"" + sha256(plain.toByteArray()).take(8).joinToString("") { "%02x".format(it) } + "\""
        if (ex.requestHeaders.getFirst("If-None-Match") == etag) return send(ex, 304, "application/octet-stream", ByteArray(0), mapOf("ETag" to etag))
        send(ex, 200, "application/octet-stream", encrypt(plain), mapOf("ETag" to etag))
    }

    /** 与 CryptoUtils.decryptToString 对应: AES-256/CBC/PKCS5Padding, 密钥为 SHA-256(key), 16 字节 IV 在前 */
    fun encrypt(text: String): ByteArray {
        val iv = ByteArray(16).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(sha256(configKey.toByteArray()), "AES"), IvParameterSpec(iv))
        return iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8))
    }

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun upload(ex: HttpExchange, bytes: ByteArray) {
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = "--" + type.substringAfter("boundary=", "").trim('"')
        val parts = HashMap<String, ByteArray>()
        val text = String(bytes, Charsets.ISO_8859_1)
        text.split(boundary).forEach { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            parts[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val key = parts["key"]?.let { String(it) } ?: return send(ex, 400, "text/plain", "no key".toByteArray())
        val file = parts["file"] ?: return send(ex, 400, "text/plain", "no file".toByteArray())
        files["/files/$key"] = "application/octet-stream" to file
        val hash = sha256(file).joinToString("") { "%02x".format(it) }
        send(ex, 200, "application/json", gson.toJson(mapOf("key" to key, "hash" to hash)).toByteArray())
    }

    private fun userOf(ex: HttpExchange): User? {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        return users.firstOrNull { token in it.tokens }
    }

    private fun session(user: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        user.tokens += token
        user.refreshTokens += refresh
        return mapOf(
            "userProfile" to profile(user), "fullToken" to token, "jwtId" to token.take(8),
            "refreshToken" to refresh, "expiredAt" to System.currentTimeMillis() + 86_400_000L
        )
    }

    private fun profile(user: User) = mapOf(
        "userIdentity" to user.id, "username" to user.username, "nickname" to user.nickname,
        "avatar" to user.avatar, "bindWx" to (user.wxOpenId != null), "bindApple" to false
    )

    private fun checkSms(phone: String?, code: String?): Boolean =
        smsLog.lastOrNull { it.first == phone }?.second.let { it != null && it == code }

    private fun page(list: List<Any>, body: JsonObject): Map<String, Any?> {
        val num = body.int("pageNum") ?: 1
        val size = body.int("pageSize") ?: 20
        val items = list.drop((num - 1) * size).take(size)
        return mapOf("list" to items, "pageNum" to num, "pageSize" to size, "total" to list.size, "hasNextPage" to (num * size < list.size))
    }

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.int(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asInt

    private fun api(ex: HttpExchange, endpoint: String, bytes: ByteArray) {
        val body = if (bytes.isEmpty()) JsonObject() else JsonParser.parseString(String(bytes)).asJsonObject
        val user = userOf(ex)
        val needsUser = endpoint.startsWith("user/profile") || endpoint in setOf(
            "user/refresh-entitlements", "user/delete-account", "user/third-platform-bind", "user/third-platform-unbind"
        )
        if (needsUser && user == null) return json(ex, 9002, null, "请先登录", 401)
        val who = user?.username ?: ex.requestHeaders.getFirst("installId").orEmpty()
        when (endpoint) {
            "commons/send-sms" -> {
                val code = (100000 + random.nextInt(900000)).toString()
                smsLog += body.str("phone").orEmpty() to code
                log("SMS to ${body.str("phone")}: $code")
                json(ex, 0, "")
            }
            "user/register" -> when {
                !checkSms(body.str("username"), body.str("smsCode")) -> json(ex, 2003, null, "验证码错误")
                users.any { it.username == body.str("username") } -> json(ex, 2002, null, "账号已存在")
                else -> {
                    val created = User(body.str("username")!!, body.str("password").orEmpty(), ids.getAndIncrement().toString())
                    created.wxOpenId = body.str("wxCode")
                    users += created
                    json(ex, 0, session(created))
                }
            }
            "user/login" -> {
                val wx = body.str("wxCode")
                val found = if (wx != null) users.firstOrNull { it.wxOpenId == wx } else users.firstOrNull { it.username == body.str("username") }
                when {
                    found == null -> json(ex, 2001, null, "账号不存在")
                    wx == null && found.password != body.str("password") -> json(ex, 2004, null, "密码错误")
                    else -> json(ex, 0, session(found))
                }
            }
            "user/refresh-token" -> {
                val found = users.firstOrNull { body.str("refreshToken") in it.refreshTokens }
                if (found == null) json(ex, 9002, null, "登录已过期", 401) else json(ex, 0, session(found))
            }
            "user/reset-password" -> {
                val found = users.firstOrNull { it.username == body.str("username") }
                when {
                    !checkSms(body.str("username"), body.str("smsCode")) -> json(ex, 2003, null, "验证码错误")
                    found == null -> json(ex, 2001, null, "账号不存在")
                    else -> { found.password = body.str("password").orEmpty(); json(ex, 0, "") }
                }
            }
            "user/profile", "user/refresh-entitlements" -> json(ex, 0, profile(user!!))
            "user/profile/update" -> {
                body.str("nickname")?.let { user!!.nickname = it }
                body.str("avatar")?.let { user!!.avatar = it }
                json(ex, 0, profile(user!!))
            }
            "user/delete-account" -> if (!checkSms(user!!.username, body.str("smsCode"))) json(ex, 2003, null, "验证码错误") else {
                users.remove(user); json(ex, 0, "")
            }
            "user/third-platform-bind" -> {
                val wx = body.str("wxCode")
                val owner = users.firstOrNull { it !== user && it.wxOpenId == wx }
                if (owner != null && body.get("isRebinding")?.asBoolean != true) json(ex, 2012, null, "该微信已绑定其他账号") else {
                    owner?.wxOpenId = null; user!!.wxOpenId = wx; json(ex, 0, profile(user))
                }
            }
            "user/third-platform-unbind" -> { user!!.wxOpenId = null; json(ex, 0, profile(user)) }
            "feedback/apply" -> {
                val thread = Thread(ids.getAndIncrement(), who, body.int("type") ?: 0, body.str("content"), body.str("contact"))
                thread.messages += Message(ids.getAndIncrement(), 1, body.str("content"), body.strings("attachments"), System.currentTimeMillis())
                threads += thread
                json(ex, 0, "")
            }
            "feedback/list" -> json(ex, 0, page(threads.filter { it.user == who }.reversed().map { t ->
                val last = t.messages.last()
                mapOf("id" to t.id, "type" to t.type, "content" to t.content, "lastMessageId" to last.id, "lastMessageContent" to last.content,
                    "lastMessageSenderType" to last.senderType, "lastMessageTime" to last.time, "hasUnread" to t.messages.any { it.senderType == 2 && it.id > t.readUpTo })
            }, body))
            "feedback/detail" -> {
                val thread = threads.firstOrNull { it.id == body.int("feedbackId") && it.user == who } ?: return json(ex, 4004, null, "反馈不存在")
                json(ex, 0, page(thread.messages.reversed().map {
                    mapOf("id" to it.id, "content" to it.content, "attachments" to it.attachments, "gmtCreate" to it.time, "senderType" to it.senderType, "type" to thread.type)
                }, body))
            }
            "feedback/message/add" -> {
                val thread = threads.firstOrNull { it.id == body.int("feedbackId") && it.user == who } ?: return json(ex, 4004, null, "反馈不存在")
                thread.messages += Message(ids.getAndIncrement(), 1, body.str("content"), body.strings("attachments"), System.currentTimeMillis())
                json(ex, 0, "")
            }
            "feedback/read" -> {
                threads.firstOrNull { it.id == body.int("feedbackId") && it.user == who }?.readUpTo = body.int("lastOperatorMessageId") ?: 0
                json(ex, 0, "")
            }
            "feedback/delete" -> { threads.removeIf { it.id == body.int("feedbackId") && it.user == who }; json(ex, 0, "") }
            "feedback/has-unread" -> json(ex, 0, mapOf("hasUnread" to threads.any { t -> t.user == who && t.messages.any { it.senderType == 2 && it.id > t.readUpTo } }))
            "scheduled/task/add" -> { events += body; json(ex, 0, "") }
            "helper/generate-token" -> {
                val ext = ex.requestURI.query?.substringAfter("ext=", "")?.ifEmpty { null } ?: "bin"
                val key = "uploads/${UUID.randomUUID()}.$ext"
                json(ex, 0, mapOf("uploadUrl" to "$url/upload", "objectKey" to key, "token" to UUID.randomUUID().toString(),
                    "fullUrl" to "$url/files/$key", "bucketName" to "local", "expiredAt" to System.currentTimeMillis() + 600_000))
            }
            "category/list" -> json(ex, 0, categories.map { mapOf("id" to it.first, "title" to it.second) })
            "scheduled/featured/list", "scheduled/featured/list/specify/future" -> {
                val now = System.currentTimeMillis()
                var list = recommends.filter { body.int("categoryId") == null || it.get("categoryId").asInt == body.int("categoryId") }
                if (endpoint.endsWith("future")) list = list.filter { it.get("scheduledTimestamp").asLong > now }
                list = if (body.str("orderBy") == "scheduled_date asc") list.sortedBy { it.get("scheduledTimestamp").asLong }
                else list.sortedByDescending { it.get("hotNum").asInt }
                json(ex, 0, page(list, body))
            }
            "product/list" -> json(ex, 0, products.map { (p, price) ->
                val channels = listOf(1, 2).map { mapOf("id" to "${p.first}$it", "channel" to it, "price" to price) }
                mapOf("id" to p.first, "displayName" to p.second, "duration" to p.third, "list" to channels, "prefer" to channels[0], "lowPrice" to channels[0])
            })
            "payment/create-order" -> {
                val order = Order(body.str("outTradeNo") ?: UUID.randomUUID().toString(), who, body.int("channel") ?: 0,
                    body.int("totalAmount") ?: 0, body.str("productConfigId"), System.currentTimeMillis())
                orders += order
                val payBody: Any = if (order.channel == 2) mapOf("partnerId" to "local", "prepayId" to order.outTradeNo,
                    "packageValue" to "Sign=WXPay", "nonceStr" to UUID.randomUUID().toString().take(16), "timeStamp" to (order.time / 1000).toString(), "sign" to "")
                else "out_trade_no=${order.outTradeNo}&total_amount=${order.amount}"
                json(ex, 0, mapOf("body" to payBody))
            }
            "payment/query-order-result" -> {
                val order = orders.firstOrNull { it.outTradeNo == body.str("outTradeNo") } ?: return json(ex, 4004, null, "订单不存在")
                json(ex, 0, orderJson(order))
            }
            "payment/order-list" -> {
                val statuses = body.strings("statusList")?.map { it.toIntOrNull() ?: listOf("UNPAID", "PAYING", "SUCCESS", "FAILED", "CLOSED", "REFUNDED").indexOf(it) }
                json(ex, 0, page(orders.filter { it.user == who && (statuses == null || it.status in statuses) }.reversed().map(::orderJson), body))
            }
            else -> json(ex, 404, null, "未知接口", 404)
        }
    }

    private fun orderJson(order: Order) = mapOf(
        "id" to order.outTradeNo, "outTradeNo" to order.outTradeNo, "orderNo" to order.outTradeNo, "paymentNo" to order.outTradeNo,
        "channel" to order.channel,
        "orderStatus" to order.status, "totalAmount" to order.amount, "realAmount" to order.amount, "gmtCreate" to order.time,
        "title" to products.firstOrNull { order.productId?.take(1) == it.first.first }?.first?.second
    )

    private fun JsonObject.strings(name: String): List<String>? =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }

    companion object {
        /** 英法短语表 (法语离线模型) */
        val FRENCH_MODEL = listOf(
            "good morning" to "bonjour", "thank you" to "merci", "for the" to "pour le", "coffee" to "café",
            "and" to "et", "the cake" to "le gâteau", "see you tomorrow" to "à demain", "my friend" to "mon ami",
        ).joinToString("\n") { (en, fr) -> "$en\t$fr" }

        /** 在本机的空闲端口上启动, key 为配置文件的加密密钥 */
        fun start(key: String = UUID.randomUUID().toString()) = ReplacementServer(key).start()
    }
}
