package io.unico.liveness.sdk.network.api

/** The two servers the SDK talks to: the analysis API and the events API. */
enum class ApiType { CORE, EVENTS }
