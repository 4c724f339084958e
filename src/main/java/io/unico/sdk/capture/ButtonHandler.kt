package io.unico.sdk.capture

/** A button of a capture screen. */
interface ButtonHandler
