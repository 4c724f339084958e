package io.unico.sdk.capture

/** The capture loader's settings. */
class LoaderConfig
