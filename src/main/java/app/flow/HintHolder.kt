package app.flow

import androidx.paging.LoadType
import kotlinx.coroutines.sync.Mutex

/** The hint store with the load sides' statuses, which are read and changed only under [LockedState.mutex]. */
internal class HintHolder(val hintStore: PagingHintStore) {
    val lockedState = LockedState()

    class LockedState {
        val mutex = Mutex()
        val state = State()
    }

    class State {
        val statuses = mutableMapOf<LoadType, Marker>()
    }
}
