package io.unico.sdk.capture

/** What a [SubmitService] answers. */
class SubmitResponse
