package io.unico.sdk.capture

/** The parameters of an [AsyncLoader] or [Revoker] request. */
class RequestParams
