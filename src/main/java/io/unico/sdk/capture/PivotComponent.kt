package io.unico.sdk.capture

/** The pivot component, bound to its [SdkInjections]. */
class PivotComponent(injections: SdkInjections)
