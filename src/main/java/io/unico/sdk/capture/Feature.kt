package io.unico.sdk.capture

/** A feature behind one of the [FeatureFlags], in the flags' order. */
enum class Feature {
    DEFAULT
}
