package io.unico.sdk.capture

/** The host information that an [AcessoBioConfigJsonHostInfo] gives. */
class HostInfo
