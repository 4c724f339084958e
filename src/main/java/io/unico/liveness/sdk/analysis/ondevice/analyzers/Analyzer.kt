/*
 * Base for on-device models: each instance decrypts and loads its model asset on a background
 * thread at construction, and subclasses wait on interpreterFuture before running.
 * onInterpreterLoaded runs on that thread before the future completes, so its effects are visible
 * once get returns.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import io.unico.liveness.sdk.core.NativeLibWrapper
import io.unico.liveness.sdk.logging.OzLogger
import org.tensorflow.lite.Interpreter
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

abstract class Analyzer<I, O> {
    // The model is decrypted and loaded in the background; null when loading failed.
    var interpreterFuture: Future<Interpreter?> = Executors.newSingleThreadExecutor().let { executor ->
        executor.submit(Callable {
        // Errors are logged and turned into a null interpreter; calling shutdown right after
        // submit still lets this task finish.
        runCatching {
            NativeLibWrapper.decryptAsset("${modelName()}.enc")
        }.onFailure { error ->
            OzLogger.log(
                "OzLivenessSDK",
                "${error.message.orEmpty()}\n${error.stackTrace.joinToString("\n")}"
            )
        }.onSuccess { interpreter ->
            onInterpreterLoaded(interpreter)
        }.getOrNull()
    }).also { executor.shutdown() }
    }

    abstract fun modelName(): String
    abstract fun analyzeData(data: I): O
    open fun onInterpreterLoaded(interpreter: Interpreter) = Unit
}
