package io.unico.sdk.capture

/** What a [Decoder] converts. */
class ConverterInput
