/*
 * Copies one registry snapshot into the shared state holders in a fixed order. The flag comes from
 * Snapshot.dispatch, which gets the snapshot and its identity hash, and the result is cast to
 * Boolean.
 */
package io.unico.sdk.capture

internal object StateBinder {
    @JvmStatic
    fun bind(state: StateRegistry.Snapshot) {
        SharedState.settings.update(state.settings())
        SharedState.flag.update(
            StateRegistry.Snapshot.dispatch(
                arrayOf<Any>(state),
                -589924819, 589924819, System.identityHashCode(state)
            ) as Boolean
        )
        SharedState.options.update(state.options())
        SharedState.metadata.update(state.metadata())
        SharedState.extras.update(state.extras())
    }
}
