/*
 * Streams the viewport hints for one load direction to a collector, each tagged with a generation
 * id. While holding the holder's mutex, it reads that direction's status and returns an empty flow
 * if the side is done. Otherwise it marks the side pending, unless the side is already active, and
 * wraps the store's hint flow in GenerationTaggedFlow; the actual emitting happens after the lock
 * is released.
 */
package app.flow

import androidx.paging.LoadType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock

internal class HintDropCollector(
    private val holder: HintHolder,
    private val loadType: LoadType
) {
    /**
     * drops becomes the tag passed to GenerationTaggedFlow; for example, drops 0 keeps the
     * replayed hint, while drops 3 skips exactly one.
     */
    suspend operator fun invoke(collector: FlowCollector<GenerationalViewportHint>, drops: Int) {
        val lockedState = holder.lockedState
        val flow: Flow<GenerationalViewportHint> = lockedState.mutex.withLock {
            val state = lockedState.state
            // A side that has finished loading gets no more hints.
            if (state.statuses[loadType] == Marker.Idle.Done) {
                flowOf<GenerationalViewportHint>()
            } else {
                val currentStatus = state.statuses[loadType]
                // An Active status stays as it is; any other status that is not Done, including
                // none at all, becomes Pending.
                if (currentStatus !is Marker.Active) {
                    state.statuses[loadType] = Marker.Idle.Pending
                }

                // Past the first generation, skip the hint replayed from the previous one.
                GenerationTaggedFlow(
                    holder.hintStore.hintFlowFor(loadType).drop(if (drops == 0) 0 else 1),
                    drops
                )
            }
        }
        // emitAll runs after withLock returns; the store's hint flows are shared flows, which
        // never complete on their own, so collecting inside the lock would hold the mutex for as
        // long as collection lasts.
        collector.emitAll(flow)
    }
}
