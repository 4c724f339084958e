package io.unico.sdk.capture

/** The data of a capture result. */
interface ResultData
