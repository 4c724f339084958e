/*
 * Implements KeyValueStore by forwarding each save and load to the injected LocalStorage; load
 * returns whatever storage.read gives, including null.
 */
package io.unico.sdk.capture

public class LocalKeyValueStore(private val storage: LocalStorage) :
    KeyValueStore {

    override fun save(
        key: String,
        value: String
    ) {
        storage.write(key, value)
    }

    override fun load(key: String): String? =
        storage.read(key)
}
