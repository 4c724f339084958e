/*
 * Turns camera NV12 frames into float TensorImages for a model. The first call to
 * imageToTensorImage only sets up RenderScript and returns null. Later calls choose a power-of-two
 * downsampling, convert YUV to an RGB bitmap with RenderScript, then rotate and resize the result.
 * RenderScript allocations, the RGB bitmap and the sampling buffer are cached in fields and
 * replaced only when the working resolution changes. The handler's own lock guards those buffers
 * against destroy, which frees them once; any conversion that reaches the lock afterwards returns
 * null.
 */
package io.unico.liveness.sdk.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.util.Size
import imageops.RotateOp
import image.tensor.ImageProcessor
import image.tensor.TensorImage
import io.unico.liveness.sdk.core.CoreInternal
import org.tensorflow.lite.DataType
import kotlin.math.max

internal class ImageHandler {
    /**
     * Only the when in imageToTensorImage gives each entry its effect: R90 and R270 add a
     * RotateOp, and R0 adds none.
     */
    enum class Orientation(val value: Int, val swap: Boolean) {
        R90(90, true), R0(0, true), R270(270, true)
    }

    lateinit var renderScript: RenderScript
    lateinit var scriptYuvToRgb: ScriptIntrinsicYuvToRGB

    private var allocationYuv: Allocation? = null
    /**
     * Holds the allocation that the YUV-to-RGB script writes into, paired with the ARGB bitmap it
     * was created from; both are reused while the resolution matches.
     */
    private var allocationInput: Pair<Allocation, Bitmap>? = null
    private var allocationOutput: Triple<Allocation, Bitmap, Canvas>? = null
    private var allocationTflite: Pair<Allocation?, ByteArray>? = null

    /**
     * Set once by destroy and read under the same lock before any cached buffer is used.
     */
    private var destroyed = false
    /**
     * Scratch NV12 buffer for downsampled frames, reused while its length equals the downsampled
     * frame size.
     */
    private var sampleArray: ByteArray? = null

    /**
     * Destroys the allocations and recycles the bitmaps under the handler lock; the flag turns
     * repeated calls into no-ops and makes later conversions return null.
     */
    fun destroy() {
        synchronized(this) {
            if (!destroyed) {
                destroyed = true

                allocationYuv?.destroy()
                allocationYuv = null

                allocationInput?.apply {
                    first.destroy()
                    second.recycle()
                }
                allocationInput = null

                allocationOutput?.apply {
                    first.destroy()
                    second.recycle()
                }
                allocationOutput = null

                allocationTflite?.first?.destroy()
                allocationTflite = null
            }
        }
    }

    fun imageToTensorImage(
        image: NV12Image,
        targetSize: Size,
        orientation: Orientation
    ): TensorImage? {
        if (!::renderScript.isInitialized) {
            renderScript = RenderScript.create(CoreInternal.context.applicationContext)
            scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(
                renderScript,
                Element.U8_4(renderScript)
            )

            // the first call only initializes RenderScript and produces no image
            return null
        }

        try {
            // Takes the largest power of two that does not exceed the ratio of the longer sides.
            // For example, 1280x720 to 224x224 gives 1280/224 = 5, so highestOneBit gives 4 and
            // the depth is 2. A ratio of 0 gives 32 trailing zeros, so the result is null and no
            // downsampling happens.
            var imageSampleDepth = Integer.numberOfTrailingZeros(
                Integer.highestOneBit(
                    max(image.width, image.height) / max(targetSize.width, targetSize.height)
                )
            ).takeIf { it in 0..30 }
            if (imageSampleDepth != null) {
                // Halves the depth (2, 1; or 3, 1) until width divides by 2^(depth+2) and height
                // by 2^(depth+1), so the chroma rows split evenly. A depth of 0 is never tried, so
                // no match leaves null. For 1280x720 at depth 2, 1280 % 16 and 720 % 8 are both 0.
                imageSampleDepth = generateSequence(imageSampleDepth) { it / 2 }
                    .takeWhile { it > 0 }
                    .firstOrNull { sampleDepth ->
                        image.width % (1 shl (sampleDepth + 2)) == 0 &&
                                image.height % (1 shl (sampleDepth + 1)) == 0
                    }
            }

            // With depth 2, 1280x720 becomes 320x180; a null depth keeps the full size.
            val resolution = Size(
                image.width shr (imageSampleDepth ?: 0),
                image.height shr (imageSampleDepth ?: 0)
            )

            image.array // runs the lazy NV12 conversion before taking the lock

            val (_, outputBitmap) =
                synchronized(this) {
                    // Thrown here and caught below, so a conversion racing with destroy returns
                    // null instead of using freed allocations.
                    if (destroyed) throw DestroyException()

                    var allocationYuv = allocationYuv
                    // NV12 needs width*height luma bytes plus half that for interleaved chroma;
                    // 320x180 needs 86400 bytes.
                    if (allocationYuv == null || allocationYuv.type.x != resolution.width * resolution.height * 3 / 2) {
                        allocationYuv?.destroy()
                        allocationYuv = Allocation.createSized(
                            renderScript,
                            Element.U8(renderScript),
                            resolution.width * resolution.height * 3 / 2
                        )!!
                        this.allocationYuv = allocationYuv
                    }

                    // Only a positive depth goes through the scratch buffer and native
                    // downsampling; otherwise the full converted array is uploaded.
                    if (imageSampleDepth != null && imageSampleDepth > 0) {
                        val sampleArray = sampleArray.takeIf {
                            it?.size == resolution.width * resolution.height * 3 / 2
                        } ?: ByteArray(resolution.width * resolution.height * 3 / 2).also {
                            sampleArray = it
                        }
                        image.array.sampleNV12To(
                            sampleArray,
                            image.width,
                            image.height,
                            imageSampleDepth
                        )
                        allocationYuv.copyFrom(sampleArray)
                    } else allocationYuv.copyFrom(image.array)

                    // Reuses the cached bitmap and allocation when the dimensions match; otherwise
                    // frees the old pair and creates a new ARGB_8888 pair that becomes the cache.
                    var allocationOutput = allocationInput.takeIf {
                        it?.second?.width == resolution.width &&
                                it.second.height == resolution.height
                    } ?: run {
                        allocationInput?.apply {
                            first.destroy()
                            second.recycle()
                        }
                        val bitmap = Bitmap.createBitmap(
                            resolution.width,
                            resolution.height,
                            Bitmap.Config.ARGB_8888
                        )!!
                        Pair(
                            Allocation.createFromBitmap(
                                renderScript,
                                bitmap
                            )!!, bitmap
                        )
                    }.also { allocationInput = it }

                    // Locks the script itself so that setInput and forEach run as one step against
                    // this frame's input.
                    synchronized(scriptYuvToRgb) {
                        scriptYuvToRgb.apply {
                            setInput(allocationYuv)
                            forEach(allocationOutput.first)
                        }
                    }

                    // Fills the cached bitmap from the allocation, then returns an immutable copy,
                    // so later calls that overwrite the cached bitmap do not change the image
                    // being processed.
                    allocationOutput.run {
                        first.copyTo(allocationOutput.second)
                        Pair(first, second.copy(Bitmap.Config.ARGB_8888, false))
                    }
                }

            val imageProcessor = ImageProcessor.Builder()

            // Rotation is added before resizing, so targetSize is applied to the already rotated
            // image.
            when (orientation) {
                Orientation.R90 -> imageProcessor.addOperator(RotateOp(-1))
                Orientation.R270 -> imageProcessor.addOperator(RotateOp(-3))
                Orientation.R0 -> null
            }

            // The operator receives height first, then width.
            imageProcessor.addOperator(ResizeOp(targetSize.height, targetSize.width))

            val processorBuild = imageProcessor.build()

            val tensorImage = TensorImage(DataType.FLOAT32).apply {
                load(outputBitmap)
            }

            return processorBuild.process(tensorImage)
        } catch (e: DestroyException) {
            return null
        }
    }

    class DestroyException : Exception()
}
