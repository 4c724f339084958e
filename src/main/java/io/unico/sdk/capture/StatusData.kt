package io.unico.sdk.capture

/** The status that a [StatusRepository] fetches. */
class StatusData
