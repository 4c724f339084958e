/*
 * Bundles main and IO coroutine dispatchers, defaulting to the standard ones but replaceable.
 */
package io.unico.liveness.sdk.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SDKDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO
)
