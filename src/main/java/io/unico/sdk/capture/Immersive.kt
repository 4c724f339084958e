package io.unico.sdk.capture

/** The immersive mode of a capture screen: its [LogoDescription] and text. */
class Immersive(description: LogoDescription, text: String)
