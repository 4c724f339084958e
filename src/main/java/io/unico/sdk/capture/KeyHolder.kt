package io.unico.sdk.capture

/** An item of the list that a [ListCheck] tests. */
class KeyHolder
