/*
 * Turns a YUV_420_888 camera Image into one byte array that holds the full-size luma plane
 * followed by interleaved chroma, plus a flag that is true when V precedes U. The conversion runs
 * once, lazily, on the first read of array or swapUV. It copies shared plane memory directly when
 * config says to or when probing shows the chroma planes are interleaved; otherwise it extracts
 * each plane through native code. copyTo writes that array back into the three planes of another
 * Image, following the flag.
 */
package io.unico.liveness.sdk.media

import kotlin.experimental.inv
import android.graphics.ImageFormat
import android.media.Image
import io.unico.liveness.sdk.customization.OzConfig

/**
 * A YUV_420_888 [Image] lazily converted into a single semi-planar byte array.
 */
class NV12Image(
    val image: Image,
    private val config: OzConfig,
    private val reusable: Reusable = Reusable()
) {

    /**
     * Reuses the output array while the requested size stays the same.
     */
    class Reusable {

        /**
         * Instances that share one Reusable also share this array, so converting a new frame of
         * the same size overwrites the data of an earlier instance.
         */
        private var lastOutput: ByteArray? = null

        fun getOutput(size: Int) =
            (lastOutput?.takeIf {
                it.size == size
            } ?: ByteArray(size)).also {
                lastOutput = it
            }
    }

    /**
     * Returns false when the bytes already differ. Otherwise it flips every bit of this plane's
     * second byte and checks whether the other plane sees the change. It then restores the byte; a
     * buffer that rejects writes yields false.
     */
    private fun Image.Plane.isInterleavedWith(other: Image.Plane): Boolean {
        // the planes share memory if changing this plane's second byte changes the other plane's first byte
        if (buffer.get(1) == other.buffer.get(0)) {
            val first = buffer.get(1)
            return try {
                val second = first.inv()
                buffer.put(1, second)
                other.buffer.get(0) == second // result
            } catch (exception: Exception) {
                false
            } finally { // restore
                try {
                    buffer.put(1, first)
                } catch (e: Exception) {
                    // if the buffer is immutable, just don't restore
                }
            }
        } else return false // not interleaved
    }


    /**
     * With NONE there is no locking, so the first read of array or swapUV must not happen on two
     * threads at once.
     */
    private val arraySwapUV by lazy(LazyThreadSafetyMode.NONE) {
        if (image.format != ImageFormat.YUV_420_888) throw IllegalArgumentException(
            "Illegal image format: ${image.format}"
        )

        val crop = image.cropRect

        val width = crop.width()
        val height = crop.height()

        val array = image.planes.let { planes ->
            val yValueCount = width * height

            val output = reusable.getOutput(
                yValueCount * 3 / 2
            )

            // Any offset or size difference of the crop rect rules out the raw-copy paths below.
            val arePlanesCropped =
                image.cropRect.left != 0 || image.cropRect.top != 0
                        || width != image.width || height != image.height

            // Requires rows with no padding and chroma samples two bytes apart in both chroma
            // planes.
            val arePlanesInterleaved =
                planes[0].rowStride == width && planes[0].pixelStride == 1 &&
                        planes[1].rowStride == width && planes[1].pixelStride == 2 &&
                        planes[2].rowStride == width && planes[2].pixelStride == 2

            val outputSwap: Boolean

            // The nativeNV branches take the raw-copy path on config alone, without probing the
            // buffers.
            if (config.nativeNV && config.swapUV) {
                planes[0].buffer.get(output, 0, yValueCount)
                planes[2].buffer.get(output, yValueCount, 1)
                planes[1].buffer.get(output, yValueCount + 1, yValueCount / 2 - 1)
                outputSwap = true
            } else if (!arePlanesCropped && arePlanesInterleaved &&
                planes[2].isInterleavedWith(planes[1])
            ) {
                // When V memory starts one byte before U, one V byte plus yValueCount/2 - 1 bytes
                // read through the U buffer cover the whole VUVU block; at 640x480 that is 1 +
                // 153599 bytes.
                planes[0].buffer.get(output, 0, yValueCount)
                planes[2].buffer.get(output, yValueCount, 1)
                planes[1].buffer.get(output, yValueCount + 1, yValueCount / 2 - 1)
                outputSwap = true
            } else if (config.nativeNV && !config.swapUV) {
                planes[0].buffer.get(output, 0, yValueCount)
                planes[1].buffer.get(output, yValueCount, 1)
                planes[2].buffer.get(output, yValueCount + 1, yValueCount / 2 - 1)
                outputSwap = false
            } else if (!arePlanesCropped && arePlanesInterleaved &&
                planes[1].isInterleavedWith(planes[2])
            ) {
                planes[0].buffer.get(output, 0, yValueCount)
                planes[1].buffer.get(output, yValueCount, 1)
                planes[2].buffer.get(output, yValueCount + 1, yValueCount / 2 - 1)
                outputSwap = false
            } else {
                // Copy y as is
                planes[0].extractTo(output, 0, 1, 0, crop)
                // Copy u shifted by one
                planes[1].extractTo(output, yValueCount + 1, 2, 1, crop)
                // Copy v left aligned
                planes[2].extractTo(output, yValueCount, 2, 1, crop)
                // The fallback writes V at even chroma offsets and U at odd ones, shifting chroma
                // by one to halve its size, so V comes first.
                outputSwap = true
            }

            Pair(output, outputSwap)
        }

        array
    }

    val array
        get() =
            arraySwapUV.first

    val swapUV
        get() = arraySwapUV.second

    /**
     * Width and height come from the crop rect, matching the array layout.
     */
    val width
        get() = image.cropRect.width()

    val height
        get() = image.cropRect.height()

    /**
     * Image timestamps are in nanoseconds, so dividing by 1000 gives microseconds.
     */
    val presentationTimeUs: Long
        get() =
            image.timestamp / 1000


    /**
     * The target's planes must use direct buffers large enough for width x height luma and
     * half-size chroma; copyPlaneTo throws otherwise. Each chroma plane is read with source row
     * stride width and pixel stride 2.
     */
    fun copyTo(target: Image) {
        val array = array

        val width = width
        val height = height

        array.copyPlaneTo(
            0, width, 1, target.planes[0],
            width, height
        )
        val hWidth = width / 2
        val hHeight = height / 2
        val yArea = width * height
        // When V comes first, U starts at yArea + 1 and V at yArea; otherwise the offsets are
        // reversed.
        if (swapUV) {
            array.copyPlaneTo(
                yArea + 1, width, 2, target.planes[1],
                hWidth, hHeight
            )
            array.copyPlaneTo(
                yArea, width, 2, target.planes[2],
                hWidth, hHeight
            )
        } else {
            array.copyPlaneTo(
                yArea, width, 2, target.planes[1],
                hWidth, hHeight
            )
            array.copyPlaneTo(
                yArea + 1, width, 2, target.planes[2],
                hWidth, hHeight
            )
        }
    }
}
