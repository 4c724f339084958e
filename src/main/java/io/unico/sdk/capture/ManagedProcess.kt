package io.unico.sdk.capture

/** The capture's managed process, one of the parts that [CaptureDependencies] holds (no member is called). */
interface ManagedProcess
