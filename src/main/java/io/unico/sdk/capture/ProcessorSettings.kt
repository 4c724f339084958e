package io.unico.sdk.capture

/** The settings a FaceTec liveness processor is made with (no member is read). */
class ProcessorSettings
