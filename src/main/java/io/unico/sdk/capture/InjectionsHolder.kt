package io.unico.sdk.capture

/**
 * Keeps one injections value in memory for InjectionsStore: it reads as null until setInjections
 * runs, and each later call replaces it.
 */
class InjectionsHolder : InjectionsStore {
    private var injections: UnicoCheckLoaderloadSdkInjections12? = null


    override fun getInjections(): UnicoCheckLoaderloadSdkInjections12? {
        return injections
    }

    override fun setInjections(injections: UnicoCheckLoaderloadSdkInjections12) {
        this.injections = injections
    }



}
