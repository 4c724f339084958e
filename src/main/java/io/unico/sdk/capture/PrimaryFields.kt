package io.unico.sdk.capture

/** The first two fields of a [FieldPairFetcher] answer. */
class PrimaryFields(first: String, second: String)
