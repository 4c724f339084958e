package app.flow

/**
 * Tells whether a stash holds any generation id inside [range].
 */
internal class GenerationRangePredicate(private val range: IntRange) : (ViewportStash) -> Boolean {
    /**
     * False for a stash with no generation ids. Both ends of the range are inclusive.
     */
    override fun invoke(stash: ViewportStash) =
        stash.generationIds.any { range.contains(it) }
}
