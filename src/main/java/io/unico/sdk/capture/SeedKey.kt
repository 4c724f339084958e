package io.unico.sdk.capture

/** What a [SeedCheck] tests. */
class SeedKey
