package io.unico.liveness.sdk.media

import android.graphics.Rect
import android.media.Image
import io.unico.liveness.sdk.core.NativeLibWrapper
import java.nio.ByteBuffer

/**
 * Native helpers report failure by returning false; this turns that into an exception.
 */
private inline fun checkRun(callback: () -> Boolean) {
    if (!callback()) throw RuntimeException(
        "JNI error"
    )
}

/**
 * Copy from an array to an [Image.Plane] with the same size.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteArray.copyPlaneTo(
    offset: Int,
    rowStride: Int,
    pixelStride: Int,
    target: Image.Plane,
    width: Int,
    height: Int
) {
    // The last byte read is at offset + (height-1)*rowStride + (width-1)*pixelStride. Width 4,
    // height 2, rowStride 8, pixelStride 2 needs 15 bytes.
    if (this.size < offset + ((height - 1) * rowStride) + (width - 1) * pixelStride + 1)
        throw IllegalArgumentException("Invalid source array size")
    // Native code addresses the buffer memory directly, which only a direct buffer allows.
    if (!target.buffer.isDirect)
        throw IllegalArgumentException("Non-direct target buffer")
    checkRun {
        NativeLibWrapper.copyPlane(
            this, offset, rowStride, pixelStride,
            target.buffer, target.rowStride, target.pixelStride, width, height
        )
    }
}

/**
 * Extract the cropped part of an [Image.Plane] to an array, downsampled by [shift] powers of two.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun Image.Plane.extractTo(
    target: ByteArray,
    offset: Int,
    stride: Int,
    shift: Int,
    crop: Rect
) {
    if (!buffer.isDirect)
        throw IllegalArgumentException("Non-direct source buffer")
    // The last sample written lands at offset + (samples - 1) * stride, where samples is the crop
    // shrunk by shift on each side.
    if (target.size < ((crop.width() shr shift) * (crop.height() shr shift) - 1) * stride + offset + 1)
        throw IllegalArgumentException("Invalid target array size")
    checkRun {
        NativeLibWrapper.extractPlaneCropped(
            buffer, rowStride, this@extractTo.pixelStride,
            crop.left, crop.top, crop.right, crop.bottom,
            target, offset, stride, shift,
        )
    }
}

/**
 * Write [count] byte pairs from [array] at the current position with the bytes of each pair
 * swapped, then advance the position.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteBuffer.putPairsSwapped(
    array: ByteArray,
    offset: Int,
    count: Int
) {
    if (array.size < offset + count * 2)
        throw IllegalArgumentException("Invalid source array size")
    if (!isDirect)
        throw IllegalArgumentException("Non-direct target buffer")
    // Native code writes at an absolute index and leaves the position alone, so it is advanced
    // here afterwards.
    val pos = position()
    if (capacity() < pos + count * 2)
        throw IllegalArgumentException("Invalid target buffer size")
    checkRun {
        NativeLibWrapper.putPairsSwapped(this, pos, array, offset, count)
    }
    position(pos + count * 2)
}

/**
 * Downsample an NV12 array by a power of two in size into [target] using native code.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteArray.sampleNV12To(
    target: ByteArray,
    width: Int,
    height: Int,
    sample: Int
) {
    if (this.size < width * height * 3 / 2)
        throw IllegalArgumentException("Invalid source array size")
    // Sample 2 on 1920x1080 needs 480 * 270 * 3 / 2 = 194400 target bytes.
    if (target.size < ((width shr sample) * (height shr sample) * 3) / 2)
        throw IllegalArgumentException("Invalid target array size")
    checkRun {
        NativeLibWrapper.sampleNV12(
            target, this, width, height, sample
        )
    }
}
