package io.unico.sdk.capture

/** An item that a [Runner] loads. */
class LoadedItem
