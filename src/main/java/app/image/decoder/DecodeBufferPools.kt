package app.image.decoder

import app.image.pool.PoolFactory
import app.pool.FixedSizePool
import app.pool.ObjectPool
import java.nio.ByteBuffer

object DecodeBufferPools {
    @JvmStatic
    fun createDecodeBufferPool(poolFactory: PoolFactory): ObjectPool<ByteBuffer> {
        // The pool is filled to capacity up front. For example, count 4 preallocates 64 KiB of
        // heap buffers, and count 0 gives an empty pool.
        val size: Int = poolFactory.poolConfig.decodeBuffers.count
        val objectPool: ObjectPool<ByteBuffer> = FixedSizePool<ByteBuffer>(size)
        for (i in 0 until size) {
            // 16 KiB decode buffer per slot
            objectPool.add(ByteBuffer.allocate(16384))
        }
        return objectPool
    }
}
