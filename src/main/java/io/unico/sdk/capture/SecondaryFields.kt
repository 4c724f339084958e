package io.unico.sdk.capture

/** The last two fields of a [FieldPairFetcher] answer. */
class SecondaryFields(third: String, fourth: String)
