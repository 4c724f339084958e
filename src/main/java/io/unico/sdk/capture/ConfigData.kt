package io.unico.sdk.capture

/** The configuration that a [TokenSource] reads. */
class ConfigData
