package io.unico.liveness.sdk.logging

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Offset of the device clock from network time (SNTP), added to journal timestamps at upload.
 * The server is the "io.unico.liveness.ntp" system property, else pool.ntp.org; 0 when unreachable.
 */
internal object NtpHelper {
    private const val NTP_EPOCH_OFFSET_MS = 2_208_988_800_000L

    fun obtainTimeOffset(): Long = runCatching {
        DatagramSocket().use { socket ->
            socket.soTimeout = 3000
            val host = InetAddress.getByName(System.getProperty("io.unico.liveness.ntp", "pool.ntp.org"))
            val buffer = ByteArray(48).also { it[0] = 0x1B }
            val sentAt = System.currentTimeMillis()
            socket.send(DatagramPacket(buffer, buffer.size, host, 123))
            socket.receive(DatagramPacket(buffer, buffer.size))
            val receivedAt = System.currentTimeMillis()
            var seconds = 0L
            for (i in 40..43) seconds = (seconds shl 8) or (buffer[i].toLong() and 0xFF)
            var fraction = 0L
            for (i in 44..47) fraction = (fraction shl 8) or (buffer[i].toLong() and 0xFF)
            val serverTime = seconds * 1000 - NTP_EPOCH_OFFSET_MS + fraction * 1000 / 0x100000000L
            serverTime - (sentAt + receivedAt) / 2
        }
    }.getOrDefault(0L)
}
