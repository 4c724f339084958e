package io.unico.sdk.capture

/** The [CacheCleaner] built on the registered [CaptureService]. */
class DefaultCacheCleaner(service: CaptureService) : CacheCleaner
