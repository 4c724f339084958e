package io.unico.sdk.capture

/** The IME options component, bound to its [SdkInjections]. */
class ImeOptionsComponent(injections: SdkInjections)
