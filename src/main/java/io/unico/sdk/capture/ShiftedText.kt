package io.unico.sdk.capture

/** The value that a [ValueProvider] resumes its caller with (its members stand in no file). */
interface ShiftedText
