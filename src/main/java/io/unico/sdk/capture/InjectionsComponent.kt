package io.unico.sdk.capture

/** The injections component, bound to its [SdkInjections]. */
class InjectionsComponent(injections: SdkInjections)
