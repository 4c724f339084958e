package io.unico.sdk.capture

/** Makes one registered instance. */
interface InstanceFactory {
    fun provide(): Any
}
