package io.unico.sdk.capture

/** The registered service that ServiceHolderProvider resolves: the [CaptureService]. */
typealias ServiceApi = CaptureService
