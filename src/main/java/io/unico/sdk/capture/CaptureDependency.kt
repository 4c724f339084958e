package io.unico.sdk.capture

/** A dependency of the capture SDK's components, registered in [ServiceLocator] and looked up by type. */
open class CaptureDependency : finishAffinity
