/*
 * Preallocates a synchronized pool of heap byte buffers, one per thread of the flex byte array
 * pool, for decoders to borrow.
 */
package app.image.decoder

import androidx.core.util.Pools.Pool
import androidx.core.util.Pools.SynchronizedPool
import com.facebook.imagepipeline.memory.PoolFactory
import java.nio.ByteBuffer

object DecodeBufferPools {
    @JvmStatic
    fun createDecodeBufferPool(poolFactory: PoolFactory): Pool<ByteBuffer> {
        val size: Int = poolFactory.flexByteArrayPoolMaxNumThreads
        val objectPool: Pool<ByteBuffer> = SynchronizedPool<ByteBuffer>(size)
        // Every slot is filled up front, so acquire returns null only once all buffers are lent
        // out.
        for (i in 0 until size) {
            // 16 KiB decode buffer per slot
            objectPool.release(ByteBuffer.allocate(16384))
        }
        return objectPool
    }
}
