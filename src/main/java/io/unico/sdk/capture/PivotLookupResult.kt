package io.unico.sdk.capture

/** The registered pivot lookup that a RequestFactory uses. */
interface PivotLookupResult
