package io.unico.sdk.capture

/** The payload of a [ConfigResponse]: the configuration's state. */
class ConfigPayload(val state: String?)
