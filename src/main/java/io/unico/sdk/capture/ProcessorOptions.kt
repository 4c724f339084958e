package io.unico.sdk.capture

/** The options a FaceTec liveness processor is made with (no member is read). */
class ProcessorOptions
