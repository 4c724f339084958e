package io.unico.sdk.capture

/** What a [PayloadBuilder] builds from. */
class PayloadElement
