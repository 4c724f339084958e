package io.unico.sdk.capture

/** The payload part of a [UnicoCheckLoaderloadSdkInjections18]. */
class InjectionPayload
