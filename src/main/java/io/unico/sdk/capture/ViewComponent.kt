package io.unico.sdk.capture

/** The view component, bound to its [SdkInjections]. */
class ViewComponent(injections: SdkInjections)
