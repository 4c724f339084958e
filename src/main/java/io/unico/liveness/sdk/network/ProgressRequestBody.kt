package io.unico.liveness.sdk.network

import java.io.ByteArrayInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

internal class ProgressRequestBody(
    private val bytes: ByteArray, private val listener: ((progress: Int) -> Unit)?,
) : RequestBody() {

    override fun contentType(): MediaType? = null

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        ByteArrayInputStream(bytes).use { inputStream ->
            val total = contentLength()
            var count = 0L
            var read: Int
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // Progress is reported before each chunk is written
            while (inputStream.read(buffer).also { read = it } != -1) {
                // Reported after count grows, so the last chunk reports 100. For example, 10000
                // bytes in 8192-byte chunks reports 81, then 100. An empty body reports nothing.
                count += read
                listener?.invoke((count * 100f / total).toInt())
                sink.write(buffer, 0, read)
            }
        }
    }
}
