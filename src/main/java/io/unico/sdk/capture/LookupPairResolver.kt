/*
 * Implements PairResolver by passing both keys, in order, to the given PairSource lookup.
 */
package io.unico.sdk.capture

class LookupPairResolver(
    private val source: PairSource
) : PairResolver {
    /**
     * Returns the source's result unchanged, null included.
     */
    override fun resolve(
        keyA: String,
        keyB: String
    ): String? = source.lookup(keyA, keyB)
}
