/*
 * Bridges a Kotlin Flow to a callback Consumer: invoking the forwarder collects the flow and hands
 * each emitted value to the consumer in order.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.util.Consumer

class FlowForwarder(
    private val flow: Flow<Any?>,
    private val consumer: Consumer<Any?>,
    ) {
    class ConsumerCollector(private val consumer: Consumer<Any?>) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            consumer.accept(value)
        }
    }
    suspend operator fun invoke(){
        flow.collect(ConsumerCollector(consumer))
    }
}
