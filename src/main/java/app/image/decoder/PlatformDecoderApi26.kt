/*
 * Supplies the decoder for API 26 and up. Like the API 21 variant, it keeps the inherited decode
 * path and overrides only the byte count used to size bitmaps.
 */
package app.image.decoder

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools.Pool
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer

/**
 * [DefaultDecoder] for API 26+, sizing bitmaps by the decoded config, or ARGB_8888 when it is unknown.
 */
@TargetApi(Build.VERSION_CODES.O)
class PlatformDecoderApi26(
    bitmapPool: BitmapPool,
    decodeBuffers: Pool<ByteBuffer>,
    platformDecoderOptions: PlatformDecoderOptions
) : DefaultDecoder(bitmapPool, decodeBuffers, platformDecoderOptions) {

    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        // outConfig is filled by BitmapFactory once a decode reports it; a null falls back to four
        // bytes per pixel, so 200 by 100 counts as 80000 bytes.
        return BitmapUtil.getSizeInByteForBitmap(width, height, options.outConfig ?: Bitmap.Config.ARGB_8888)
    }
}
