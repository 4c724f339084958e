package app.image.decoder

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import app.image.pool.BitmapPool
import app.image.size.BitmapSizeCalculator
import app.pool.ObjectPool
import java.nio.ByteBuffer

/**
 * [PlatformDecoder] for API 21+, sizing bitmaps by the options' preferred config.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PlatformDecoderApi21(
    bitmapPool: BitmapPool,
    decodeBuffers: ObjectPool<ByteBuffer>,
    platformDecoderOptions: PlatformDecoderOptions
) : PlatformDecoder(bitmapPool, decodeBuffers, platformDecoderOptions) {

    /**
     * The size depends on the requested config, so a null inPreferredConfig throws
     * IllegalStateException instead of producing a size.
     */
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        val config = checkNotNull(options.inPreferredConfig)
        return BitmapSizeCalculator.sizeInBytes(width, height, config)
    }
}
