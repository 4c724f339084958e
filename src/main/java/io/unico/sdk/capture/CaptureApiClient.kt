package io.unico.sdk.capture

/** A client of the [CaptureApi]. */
class CaptureApiClient(api: CaptureApi)
