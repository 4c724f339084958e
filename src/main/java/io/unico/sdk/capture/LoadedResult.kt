package io.unico.sdk.capture

/** What a [ResultLoader] loads. */
class LoadedResult
