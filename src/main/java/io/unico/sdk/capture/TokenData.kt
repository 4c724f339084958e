package io.unico.sdk.capture

/** A fetched token. */
class TokenData(@JvmField val token: String)
