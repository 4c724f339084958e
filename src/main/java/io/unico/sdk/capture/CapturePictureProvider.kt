package io.unico.sdk.capture

/** A part of the capture screen that [FilterSourceFactory] resolves from [ServiceLocator] (no member is called). */
interface CapturePictureProvider
