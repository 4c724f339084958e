package io.unico.sdk.capture

/** The injection switch that the capture components are made with. */
class SdkInjections(enabled: Boolean)
