package io.unico.sdk.capture

/** A part of a [CaptureGroup] that [GroupFactory] resolves from [ServiceLocator] (no member is called). */
interface SpannableFactory
