/*
 * Builds a result string from verification parameters on a background dispatcher, then delivers it
 * to a callback on the main dispatcher. A non-null listener selects the listener-based builder;
 * otherwise the storage-based builder is used. Both dispatchers come in through the constructor
 * with IO and Main defaults, so others can be passed in.
 */
package io.unico.sdk.capture

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VerifyResultDispatcher(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    // Builds the result off the main thread and hands it to the callback on the main dispatcher.
    fun dispatchResult(
        verifyParams: MutableMap<String, Any?>,
        customerStorageRepository: String,
        sdkListener: SdkListener?,
        unicoCheckCore: UnicoCheckCore,
        callback: ResultCallback,
    ) {
        // Each call creates its own scope, and neither the scope nor the launched job is kept
        // here.
        CoroutineScope(ioDispatcher).launch {
            // buildResult runs synchronously on the IO dispatcher, so any blocking builder work
            // stays off the main thread.
            val token = buildResult(
                verifyParams = verifyParams,
                customerStorageRepository = customerStorageRepository,
                sdkListener = sdkListener,
                unicoCheckCore = unicoCheckCore,
            )
            withContext(mainDispatcher) {
                callback.invoke(token)
            }
        }
    }

    private fun buildResult(
        verifyParams: MutableMap<String, Any?>,
        customerStorageRepository: String,
        sdkListener: SdkListener?,
        unicoCheckCore: UnicoCheckCore,
    ): String {
        // A non-null listener takes precedence, and in that case customerStorageRepository and
        // unicoCheckCore are not used.
        return when {
            sdkListener != null -> ListenerResultBuilder.build(
                verifyParams,
                sdkListener,
            )
            else -> StorageResultBuilder.build(
                verifyParams,
                customerStorageRepository,
                unicoCheckCore,
            )
        }
    }
}
