/*
 * Runs one lookup for a key on a background thread. It honours a shared cancel flag before doing
 * any work. It checks the owner's staging area first and falls back to fetching a buffer, wrapping
 * it in a CloseableImageResult. It reports a hit or miss to the owner's events along the way.
 */
package image.cache

import app.cache.CacheKey
import app.references.CloseableReference
import image.result.CloseableImageResult
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class CancellableFetchCall(
    val isCancelled: AtomicBoolean,
    val owner: BufferedCache,
    val key: CacheKey
) : Callable<CloseableImageResult?> {

    override fun call(): CloseableImageResult? {
        // check if the request is canceled
        if (isCancelled.get()) {
            // Checked only at entry; a cancel that arrives later does not stop the fetch.
            throw CancellationException()
        }

        // check staging area
        var closeableValue: CloseableImageResult? = owner.stagingArea.get(key)
        if (closeableValue != null) {
            key.getUriString()
            owner.events.onStagingAreaHit()
        } else {
            key.getUriString()
            owner.events.onStagingAreaMiss()

            try {
                val  pooledByteBuffer = owner.fetchBuffer(key)

                if (pooledByteBuffer == null) {
                    return null
                } else {
                    val closeRef = CloseableReference.of(pooledByteBuffer)

                    try {
                        closeableValue = CloseableImageResult(closeRef)
                    } finally {
                        // The local reference is closed in finally, so it is released even when
                        // building the result throws.
                        CloseableReference.closeSafely(closeRef)
                    }
                }
            } catch (exception: Exception) {
                // Any exception from fetching or wrapping turns into a null result instead of
                // propagating.
                return null
            }
        }

        // Stop if the thread was interrupted while fetching.
        if (Thread.interrupted()) {
            closeableValue?.close()
            throw InterruptedException()
        }
        return closeableValue
    }
}
