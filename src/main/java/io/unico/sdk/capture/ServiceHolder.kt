package io.unico.sdk.capture

/** What ServiceHolderProvider hands out: the [CaptureServiceHolder]. */
typealias ServiceHolder = CaptureServiceHolder
