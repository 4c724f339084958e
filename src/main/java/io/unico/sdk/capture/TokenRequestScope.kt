/*
 * Requests a token on an IO dispatcher, then hands the result to a capture callback on the main
 * dispatcher so the callback's message and token handlers run there.
 */
package io.unico.sdk.capture

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TokenRequestScope(
    private val tokenSource: TokenSource,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineScope {

    /**
     * The context holds only a dispatcher and no Job, so each launched request has no parent to
     * cancel it.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher

    fun requestToken(token: String?, name: String, view: CaptureCallback) {
        launch {
            // A null token is passed on as an empty string.
            val result = tokenSource.requestToken(token ?: "", name)
            // The callbacks are attached on the main dispatcher
            withContext<Unit>(mainDispatcher) {
                result.onMessage { view.onMessage(it) }
                    .onToken { view.onToken(it) }
            }
        }
    }
}
