/*
 * Sends one ViewportHint to a single side of a PagingHintStore; its (HintSide, HintSide) shape
 * fits the block of HintPair.withLock, so it receives both sides and writes to one.
 */
package app.flow

import androidx.paging.LoadType

internal class HintApplier(
    private val loadType: LoadType,
    private val hint: ViewportHint
) : (PagingHintStore.HintSide, PagingHintStore.HintSide) -> Unit {
    override fun invoke(prependHint: PagingHintStore.HintSide, appendHint: PagingHintStore.HintSide) {
        // Every load type other than PREPEND, including REFRESH, goes to the append side.
        if (loadType == LoadType.PREPEND) {
            prependHint.setHint(hint)
        } else {
            appendHint.setHint(hint)
        }
    }
}
