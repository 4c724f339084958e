package io.unico.sdk.capture

/** The keys of the capture screen's default guide texts. */
enum class TextKey {
    Main,
    SingleLine,
    FirstLine,
    SecondLine
}
