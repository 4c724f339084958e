package io.unico.sdk.capture

/** The [ButtonHandler] made from the registered [ButtonState]. */
class Button(source: ButtonState) : ButtonHandler
