/*
 * Runs a multi-output model on a camera image and returns named analysis results. The input size
 * starts at 240x320 and is replaced by the model's own shape when the interpreter loads, while
 * output descriptions load in parallel from files. analyzeBitmap resizes a bitmap into a float
 * TensorImage and hands it to analyzeData, which waits for both futures, runs the model, and
 * converts each output through its description.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import android.graphics.Bitmap
import android.util.Size
import image.tensor.TensorImage
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.podium.entity.AnalysisOutput
import io.unico.liveness.sdk.podium.entity.PodiumOutputInfo
import io.unico.liveness.sdk.podium.utils.PodiumFilesHelper
import org.tensorflow.lite.Interpreter
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class PodiumAnalyzer : Analyzer<TensorImage, Map<String, AnalysisOutput>>() {

    override fun modelName() = "podium.tflite"

    /**
     * Size takes width then height, so this is 240 wide and 320 tall until onInterpreterLoaded
     * overwrites it.
     */
    internal var inputSize = Size(240, 320)

    private val podiumOutputInfoFuture: Future<Map<String, PodiumOutputInfo>> =
        Executors.newSingleThreadExecutor().let { executor ->
            executor.submit(Callable {
                PodiumFilesHelper.getPodiumOutputInfo(CoreInternal.context)
            }).also { executor.shutdown() }
        }

    fun analyzeBitmap(data: Bitmap): Map<String, AnalysisOutput>? {
        val steps = mutableListOf<image.tensor.ImageOperator>()
        val stepsMap = mutableMapOf<String, MutableList<Int>>()

        // Appends each step in order and records its list index under the operator's class name.
        fun addTransformStep(transformStep: image.tensor.ImageOperator) {
            steps.add(transformStep)
            val ops = stepsMap.getOrPut(transformStep.javaClass.name) { mutableListOf() }
            ops.add(steps.size - 1)
        }

        val center = inputSize
        addTransformStep(io.unico.liveness.sdk.media.ResizeOp(center.height, center.width))
        Collections.unmodifiableMap(stepsMap)

        val tensorImage = TensorImage(org.tensorflow.lite.DataType.FLOAT32)
        tensorImage.load(data)

        // Applies the steps in list order, each receiving the previous step's result.
        val imageTransformed = steps.fold(tensorImage) { tImage, step -> step.apply(tImage) }

        return analyzeData(imageTransformed)
    }

    override fun onInterpreterLoaded(interpreter: Interpreter) {
        super.onInterpreterLoaded(interpreter)
        val inputShape = interpreter.getInputTensor(0).shape()
        // The input tensor is read as batch, height, width, so index 2 is the width and index 1
        // the height.
        inputSize = Size(inputShape[2], inputShape[1])
    }

    override fun analyzeData(data: TensorImage): Map<String, AnalysisOutput> {
        // Any exception, including a five-second timeout or a missing loaded image, yields an
        // empty map; the elvis returns leave analyzeData directly because runCatching is inline.
        return runCatching {
            val podiumOutputInfo = podiumOutputInfoFuture.get(5, TimeUnit.SECONDS) ?: return emptyMap()
            val interpreter = interpreterFuture.get(5, TimeUnit.SECONDS) ?: return emptyMap()
            // Keys are output tensor indices, which runForMultipleInputsOutputs uses to fill each
            // output object.
            val outputMap = podiumOutputInfo.values
                .associate { it.index to it.toPodiumOutput() }

            val loadedImage = data.loadedImage ?: error("No image has been loaded yet.")

            // Internal analysis, change dimension to match input size.
            val dataResized = if (loadedImage.bitmap.height != inputSize.height) {
                // Only the height was compared; a new TensorImage of the same data type takes the
                // loaded image and is resized to both dimensions.
                val tImage =  TensorImage(data.dataType)
                tImage.loadedImage = loadedImage.clone()
                val stepsTransform = mutableListOf<image.tensor.ImageOperator>()
                val steps = mutableMapOf<String, MutableList<Int>>()

                fun addTransformStep(transformStep: image.tensor.ImageOperator) {
                    stepsTransform.add(transformStep)
                    val ops = steps.getOrPut(transformStep.javaClass.name) { mutableListOf() }
                    ops.add(stepsTransform.size - 1)
                }

                val center = inputSize
                addTransformStep(io.unico.liveness.sdk.media.ResizeOp(center.height, center.width))
                Collections.unmodifiableMap(steps)
                stepsTransform.fold(tImage) { tImage, step -> step.apply(tImage) }
            } else data

            val inputs = arrayOf(dataResized.tensorBuffer.buffer)
            interpreter.runForMultipleInputsOutputs(inputs, outputMap)

            podiumOutputInfo.entries
                .mapNotNull { (key, podiumInfo) ->
                    val output = outputMap[podiumInfo.index]!!
                    val analysisOutput = podiumInfo.getAnalysisOutput(output)
                    if (analysisOutput == null) null
                    else key to analysisOutput
                }
                .toMap()
        }.getOrDefault(emptyMap())
    }
}
