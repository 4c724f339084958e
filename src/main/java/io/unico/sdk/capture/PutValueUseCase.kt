/*
 * Invoking this use case like a function writes one key and value to the injected KeyValueStore.
 */
package io.unico.sdk.capture

class PutValueUseCase(
    private val store: KeyValueStore,
) {

    operator fun invoke(key: String, value: String) {
        store.put(key, value)
    }

}
