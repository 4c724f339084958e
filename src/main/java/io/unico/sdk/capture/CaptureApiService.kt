package io.unico.sdk.capture

/** A service on the [CaptureApi]. */
class CaptureApiService(api: CaptureApi)
