package io.unico.sdk.capture

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class ResultForwarder(private val consumer: ResultConsumer,
                               private val provider: ResultProvider,
                               private val dispatcher: CoroutineDispatcher) :
    Startable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    // Fetches the result on the dispatcher and hands it to the consumer without waiting for it.
    override fun start(): Boolean = launch(dispatcher) { consumer.accept(provider.provide()) }.run { true }
}
