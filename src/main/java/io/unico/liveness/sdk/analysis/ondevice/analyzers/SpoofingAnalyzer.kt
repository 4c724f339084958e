/*
 * Scores a single bitmap with a model and returns its first output value, or 1f when the model is
 * unavailable or the bitmap is null. The image is fitted to the model's input size and passed as
 * raw RGB bytes.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import android.graphics.Bitmap
import androidx.core.graphics.scale
import io.unico.liveness.sdk.analysis.ondevice.AlignUtils
import java.nio.FloatBuffer
import java.util.concurrent.TimeUnit

class SpoofingAnalyzer : Analyzer<Bitmap?, Float>() {

    override fun modelName(): String = "alita_4t3_android_v10.tflite"

    private val dataPreparer = SpoofingDataPreparer()

    override fun analyzeData(data: Bitmap?): Float {
        val interpreter = interpreterFuture.get(5, TimeUnit.SECONDS) ?: return 1f
        // The shape is read as batch, height, width, so index 2 is the width and index 1 the
        // height.
        val width = interpreter.getInputTensor(0).shape()[2]
        val height = interpreter.getInputTensor(0).shape()[1]
        if (data == null) {
            return 1f
        }
        // Holds four floats, of which only the first is returned.
        val res = FloatBuffer.allocate(4)
        val imageAlign =
            if (data.height > height || data.width > width) {
                // Center-crop and resize the bitmap to match the input size of the model.
                AlignUtils.scaleCenterCrop(data, height, width)
            } else {
                // Images no larger than the input are stretched to the exact size without
                // filtering, which can change their aspect ratio.
                data.scale(width, height, false)
            }

        interpreter.run(dataPreparer.prepareData(imageAlign), res)
        return res.get(0)
    }
}
