package io.unico.sdk.capture

/** Texts of the liveness try-again screen; the defaults are those of activity_dorothy. */
class TextConfig(
    val title: String = "Please wait",
    val message: String = "The capture did not succeed",
    val buttonText: String = "Try again"
)
