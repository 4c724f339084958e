package io.unico.sdk.capture

/** The keys of [SessionCredentials], as the server sends them. */
class SessionKeys
