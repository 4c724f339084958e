/*
 * Supplies the decoder for API 21 and up. It reuses the whole shared DefaultDecoder decode path
 * and changes only how many bytes a bitmap of a given width and height is counted as needing.
 */
package app.image.decoder

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools.Pool
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer

/**
 * [DefaultDecoder] for API 21+, sizing bitmaps by the options' preferred config.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PlatformDecoderApi21(
    bitmapPool: BitmapPool,
    decodeBuffers: Pool<ByteBuffer>,
    platformDecoderOptions: PlatformDecoderOptions
) : DefaultDecoder(bitmapPool, decodeBuffers, platformDecoderOptions) {

    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        // checkNotNull throws IllegalStateException when no preferred config is set, so callers
        // must fill it before sizing; for example, 100 by 50 in ARGB_8888 at four bytes per pixel
        // gives 20000.
        val config = checkNotNull(options.inPreferredConfig)
        return BitmapUtil.getSizeInByteForBitmap(width, height, config)
    }
}
