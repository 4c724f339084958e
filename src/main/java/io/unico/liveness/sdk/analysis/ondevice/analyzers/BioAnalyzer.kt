/*
 * Runs a model on a pair of face bitmaps as one batch of two and returns its single float score,
 * or 0f when the model is missing or inference throws.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import android.graphics.Bitmap
import java.util.concurrent.TimeUnit

class BioAnalyzer : Analyzer<Pair<Bitmap, Bitmap>, Float>() {

    override fun modelName() = "steve_0006.tflite"

    private val dataPreparer = BiometryDataPreparer()
    private val res = FloatArray(1) { 0f }

    override fun analyzeData(data: Pair<Bitmap, Bitmap>): Float {
        // Waiting past five seconds throws TimeoutException, which is not caught here.
        val interpreter = interpreterFuture.get(5, TimeUnit.SECONDS)
        if (interpreter == null) return 0f
        // The [2][h][w][3] shape comes from the first bitmap; both rows are replaced right below.
        val input = Array(2) {
            Array(data.first.height) {
                Array(data.first.width) { FloatArray(3) }
            }
        }
        input[0] = dataPreparer.prepareData(data.first)[0]
        input[1] = dataPreparer.prepareData(data.second)[0]
        return try {
            interpreter.run(input, res)
            res[0]
        } catch (error: Exception) {
            0f
        }
    }
}
