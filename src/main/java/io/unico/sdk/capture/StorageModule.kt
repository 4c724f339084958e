/*
 * Registers a Storage factory; each run creates a MemoryStorage over a fresh, insertion-ordered
 * LinkedHashMap.
 */
package io.unico.sdk.capture

object StorageModule : Injectable {

    override fun register() {
        ServiceLocator.registerFactory(Storage::class) { MemoryStorage(LinkedHashMap()) }
    }

}
