/*
 * Stand-in for the outside NTP servers: a small SNTP responder on this machine.
 * It listens on a free UDP port of the loopback address and answers real SNTP (RFC 4330) client
 * requests with its own clock plus the offset it is given, so the offset the app computes from the
 * answer can be checked. The app reaches it through a time source whose NTP host is [host]
 * ("address:port"), given by the remote configuration or typed in as a custom source.
 */
package replacement

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class SntpResponder private constructor(@Volatile var offsetMillis: Long) {
    private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

    /** 本机地址:端口, 用作时间源的 NTP 主机 */
    val host: String = "${socket.localAddress.hostAddress}:${socket.localPort}"

    /** 已回答的请求数 */
    val answered = AtomicInteger(0)

    private val worker = Thread({ serve() }, "sntp-responder").apply { isDaemon = true }

    private fun serve() {
        val buffer = ByteArray(48)
        while (!socket.isClosed) {
            try {
                val request = DatagramPacket(buffer, buffer.size)
                socket.receive(request)
                if (request.length < 48 || buffer[0].toInt() and 0x07 != 3) continue // 只回答客户端 (mode 3) 请求
                answer(buffer, request)
            } catch (e: java.io.IOException) {
                if (socket.isClosed) return // stop() 之后
            }
        }
    }

    private fun answer(buffer: ByteArray, request: DatagramPacket) {
        val received = System.currentTimeMillis() + offsetMillis
        val answer = ByteArray(48)
        // LI = 0, 版本号同请求, 模式 = 4 (服务器)
        answer[0] = ((buffer[0].toInt() and 0x38) or 4).toByte()
        answer[1] = 1 // stratum 1
        answer[2] = buffer[2] // poll
        answer[3] = (-20).toByte() // precision
        "LOCL".toByteArray().copyInto(answer, 12)
        putTimestamp(answer, 16, received) // reference
        buffer.copyInto(answer, 24, 40, 48) // originate = 请求的 transmit
        putTimestamp(answer, 32, received) // receive
        putTimestamp(answer, 40, System.currentTimeMillis() + offsetMillis) // transmit
        socket.send(DatagramPacket(answer, answer.size, request.socketAddress))
        answered.incrementAndGet()
    }

    /** NTP 时间戳: 1900 年起的秒数 + 32 位小数 */
    private fun putTimestamp(to: ByteArray, offset: Int, millis: Long) {
        val seconds = millis / 1000 + 2_208_988_800L
        val fraction = (millis % 1000) * 0x1_0000_0000L / 1000
        for (i in 0..3) {
            to[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            to[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    fun stop() = socket.close()

    companion object {
        /** 在本机空闲端口上开始回答, 时间为本机时间加 [offsetMillis] */
        fun start(offsetMillis: Long = 0): SntpResponder = SntpResponder(offsetMillis).apply { worker.start() }
    }
}
