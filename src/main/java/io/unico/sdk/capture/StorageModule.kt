package io.unico.sdk.capture

object StorageModule : DependencyModule {

    override fun register() {
        ServiceLocator.registerFactory(Storage::class) { MemoryStorage(LinkedHashMap()) }
    }

}
