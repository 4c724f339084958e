package io.unico.sdk.capture

/** The request parameters that a [lockCanvas] call sends. */
interface getMenuInflater
