/*
 * Copies the stream of a CloseableImageResult into an OutputStream through a BufferedCache's chunk
 * pool, and forwards events to a LookupKey.
 */
package app.background

import image.cache.BufferedCache
import listeners.ListenerGroup
import result.CloseableImageResult
import java.io.IOException
import java.io.OutputStream

class WriteToStreamCallback(private val source: Any?, private val outer: Any?) : ListenerGroup.Event {

    @Throws(IOException::class)
    fun writeTo(stream: OutputStream) {
        val reference = source as CloseableImageResult?
        val cache = outer as BufferedCache
        // A null source fails with NullPointerException and a null stream with
        // IllegalStateException, both before any byte is written.
        val inputStream = reference!!.openStream() ?: throw IllegalStateException("Required value was null.")
        val memoryChunkPool = cache.memoryChunkPool
        memoryChunkPool.copy(inputStream, stream)
    }

    override fun invoke(value: Any) {
        val writerCallback = value as LookupKey
        writerCallback.handleEvent()
    }
}
