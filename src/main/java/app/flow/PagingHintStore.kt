/*
 * Keeps the latest viewport hint for the prepend and append directions and publishes each through
 * a shared flow that replays one value. Writers go through HintPair.withLock, which serializes
 * updates with a ReentrantLock and records the last non-null source, while readers get a side's
 * flow from hintFlowFor.
 */
package app.flow

import androidx.paging.LoadType

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class PagingHintStore {
    val hints = HintPair()

    /**
     * Dispatches on the ordinal; since Paging's LoadType order is REFRESH, PREPEND, APPEND, a
     * REFRESH (0) throws.
     */
    fun hintFlowFor(
        loadType: LoadType
    ): Flow<ViewportHint> = when (loadType.ordinal) {
        // Only the prepend (1) and append (2) sides carry hints.
        1 -> hints.prepends.flow
        2 -> hints.appends.flow
        else -> throw IllegalArgumentException("invalid load type for hints")
    }

    inner class HintSide {
        private var hint: ViewportHint? = null
        /**
         * replay 1 hands a new collector the latest hint at once, and DROP_OLDEST overwrites the
         * oldest value instead of suspending, so tryEmit in setHint always succeeds.
         */
        internal val flow = MutableSharedFlow<ViewportHint>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        fun setHint(hint: ViewportHint?) {
            this.hint = hint
            // A null clears the field but emits nothing, so the flow keeps replaying the last
            // non-null hint.
            if (hint != null) {
                flow.tryEmit(hint)
            }
        }
    }

    inner class HintPair {
        var lastSource: ViewportHint.Source? = null
        val prepends = HintSide()
        val appends = HintSide()
        val lock = ReentrantLock()

        fun withLock(
            source: ViewportHint.Source?,
            block: (prepends: HintSide, appends: HintSide) -> Unit
        ) {
            // The block runs while the lock is held, so no other withLock call can interleave with
            // its updates to the two sides.
            lock.withLock {
                // A null source leaves lastSource unchanged, so it always holds the most recent
                // non-null source.
                if (source != null) lastSource = source
                block(prepends, appends)
            }
        }
    }

}
