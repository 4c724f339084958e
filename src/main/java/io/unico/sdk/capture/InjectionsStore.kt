/*
 * getInjections may answer null, while setInjections takes only a non-null value.
 */
package io.unico.sdk.capture

/** Keeps the SDK injections. */
interface InjectionsStore {
    fun getInjections(): UnicoCheckLoaderloadSdkInjections12?

    fun setInjections(injections: UnicoCheckLoaderloadSdkInjections12)
}
