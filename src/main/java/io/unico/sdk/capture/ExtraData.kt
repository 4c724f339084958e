package io.unico.sdk.capture

/** The extra data of a [RightContract]. */
class ExtraData
