/*
 * Fetches network time over UDP NTP and pairs it with elapsed-realtime readings taken around the
 * exchange. getTimeFromSource builds an ordered host list, getTimeFromList tries each host in
 * turn, and fetchNetworkTime does one request. fetchNetworkTime returns null on any failure, so
 * the next host is tried.
 */
package com.elnoza.floatingclock.clockMode.time

import logging.printLog
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.subListSafe
import com.elnoza.base.ext.toMillis
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NTPHelper {

    /**
     * 从给定的NTP服务器获取网络时间。
     * @param host NTP服务器的地址。
     * @return 包含时间戳信息的TimeRequestStatus对象，如果获取失败则返回null。
     */
    suspend fun fetchNetworkTime(host: String): TimeRequestStatus? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // 主机可写成 "地址:端口"，否则用 NTP 的 123 端口
                val (name, port) = host.split(':').let { if (it.size == 2) it[0] to it[1].toInt() else host to 123 }
                val fromAddress = InetAddress.getByName(name)
                val sendBuffer = ByteArray(48)
                // LI = 0，版本号 = 3，模式 = 3（客户端）
                sendBuffer[0] = 0x1B
                val requestTicks = getElapsedRealtimeMillis()
                // The same 48-byte buffer is sent and then overwritten by the reply. If no reply
                // arrives, the call throws after the 3-second timeout and yields null.
                DatagramSocket().use { socket ->
                    socket.soTimeout = 3000
                    socket.send(DatagramPacket(sendBuffer, sendBuffer.size, fromAddress, port))
                    socket.receive(DatagramPacket(sendBuffer, sendBuffer.size))
                }
                val responseTicks = getElapsedRealtimeMillis()
                // 减去 1900 年与 1970 年两个纪元之间相差的秒数
                val seconds: Long = readUnsignedInt(sendBuffer, 40) - 0x83aa7e80L
                val subSeconds: Long = readUnsignedInt(sendBuffer, 44)
                // The fraction counts units of 2^-32 seconds, so dividing by 2^32 scales it down;
                // 0x8000_0000 is half a second.
                val subSeconds2 = subSeconds.toMillis() / 0x1_0000_0000L
                val networkTicks = seconds.toMillis() + subSeconds2

                TimeRequestStatus(requestTicks, responseTicks, networkTicks)
            } catch (e: Exception) {
                "$host NTP 获取时间失败：${e.message}".printLog()
                null
            }
        }
    }

    /**
     * 读取字节数组中无符号整数的值。
     * @param stream 包含时间信息的字节数组。
     * @param offset 字节数组中读取开始的偏移量。
     * @return 无符号整数的值。
     */
    private fun readUnsignedInt(stream: ByteArray, offset: Int): Long {
        var i: Long = 0
        for (index in 0..3) {
            // The bytes are read big-endian. Masking with 0xFF stops sign extension, so bytes FF
            // 00 00 01 give 4278190081, not a negative value.
            i = i shl 8 or (stream[offset + index].toLong() and 0xFFL)
        }
        return i
    }

    /**
     * 从指定时间源获取时间。
     * @param source 包含时间源信息的SourceBean对象。
     * @return 包含时间戳信息的TimeRequestStatus对象，如果获取失败则返回null。
     */
    suspend fun getTimeFromSource(source: SourceBean): TimeRequestStatus? {
        val servers = ArrayList<String>()
        // 时间源配置了 NTP 主机时用它，否则用默认的 NTP 服务器
        val ntpServer = source.ntpHost?.takeIf { it.isNotBlank() }?.let { NtpServers(it) } ?: NtpSource.ntpClient
        // NtpServers does not override equals, so this is a reference check that is true only when
        // the default instance was chosen.
        if (ntpServer == NtpSource.ntpClient) {
            servers.addAll(ntpServer.servers.subListSafe(0..2))
        } else {
            servers.addAll(ntpServer.servers.subListSafe(0..1))
            // 选择了非默认源时，再追加默认源的第一个NTP服务器作为后备
            servers.addAll(NtpSource.ntpClient.servers.subListSafe(0..0))
        }
        return getTimeFromList(servers)
    }

    /**
     * 从指定列表中获取时间。
     * @param servers NTP服务器的地址列表。
     * @return 包含时间戳信息的TimeRequestStatus对象，如果获取失败则返回null。
     */
    private suspend fun getTimeFromList(servers: List<String>): TimeRequestStatus? {
        // Hosts are queried one after another, so each failing host can add up to three seconds;
        // an empty list returns null.
        for (item in servers) {
            val status = fetchNetworkTime(item)
            if (status != null) {
                return status
            }
        }
        return null
    }

}
