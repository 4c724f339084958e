package io.unico.sdk.capture

/** The registered client lookup that a RequestFactory uses. */
interface ClientLookupResult
