package io.unico.sdk.capture

object StorageModule : DependencyModule {

    override fun register() {
        ServiceRegistry.registerFactory(Storage::class) { MemoryStorage(LinkedHashMap()) }
    }

}
