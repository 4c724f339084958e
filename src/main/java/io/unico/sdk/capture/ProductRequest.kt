package io.unico.sdk.capture

/** The product part of a capture request that a [ProductValidator] checks. */
interface ProductRequest
