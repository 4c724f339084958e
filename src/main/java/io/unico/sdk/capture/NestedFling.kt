package io.unico.sdk.capture

/** The registered nested-fling dependency of a [Notifier]. */
interface NestedFling
