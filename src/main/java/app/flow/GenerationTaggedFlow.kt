package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Tags each hint of [hints] with the generation it belongs to. */
internal class GenerationTaggedFlow(
    private val hints: Flow<ViewportHint>,
    private val generationId: Int
) : Flow<GenerationalViewportHint> {
    override suspend fun collect(collector: FlowCollector<GenerationalViewportHint>) =
        hints.collect { collector.emit(GenerationalViewportHint(generationId, it)) }
}
