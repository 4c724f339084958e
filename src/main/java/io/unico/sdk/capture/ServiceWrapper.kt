package io.unico.sdk.capture

/** ServiceHolderProvider's name for making a [CaptureServiceHolder] over a service. */
typealias ServiceWrapper = CaptureServiceHolder
