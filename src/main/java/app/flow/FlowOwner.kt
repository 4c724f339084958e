/*
 * Moves values between flows and channels. CollectToChannelLambda drains the owner's event channel
 * into a caller-supplied sink. TriggerCollectLambda collects the owner's one-shot source flow into
 * a Unit channel. Each invoke suspends until its source completes.
 */
package app.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

class FlowOwner {

    /**
     * CONFLATED keeps only the newest event that has not been received, so several sends before a
     * receive leave only the last one.
     */
    val channel: Channel<FlowEvent> = Channel<FlowEvent>(Channel.CONFLATED)

    val sourceFlow: Flow<Unit> = flow {
        emit(Unit)
    }

    /**
     * 将channel中的事件转发给sink
     */
    class CollectToChannelLambda(
        private val owner: FlowOwner,
        private val sink: SendChannel<FlowEvent>
    ) {
        suspend fun invoke() {
            // receiveAsFlow completes only when the channel is closed, so invoke suspends until
            // then.
            owner.channel.receiveAsFlow().collect(ChannelSendCollector(sink))
        }

        private class ChannelSendCollector(
            private val sink: SendChannel<FlowEvent>
        ) : FlowCollector<FlowEvent> {

            override suspend fun emit(value: FlowEvent) {
                try {
                    // Once the sink is closed, each event is dropped rather than ending the
                    // collection.
                    sink.send(value)
                } catch (_: ClosedSendChannelException) {
                    // 接收端已关闭时静默忽略
                }
            }
        }
    }

    /**
     * 从sourceFlow中取值，存入channel
     */
    class TriggerCollectLambda(
        private val owner: FlowOwner,
        private val channel: Channel<Unit>
    ) {
        suspend fun invoke() {
            // sourceFlow emits exactly once, so one Unit is sent, then invoke returns.
            owner.sourceFlow.collect(UnitChannelSender(channel))
        }

        private class UnitChannelSender(
            private val channel: Channel<Unit>
        ) : FlowCollector<Unit> {

            override suspend fun emit(value: Unit) {
                // Unlike ChannelSendCollector, a closed channel's exception propagates here.
                channel.send(value)
            }
        }
    }

}
