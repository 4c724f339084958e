package io.unico.sdk.capture

/** The position of an item on the capture screen. */
class ItemPosition
