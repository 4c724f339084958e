package io.unico.sdk.capture

/** What a [ValidationRepository] validates. */
class ValidationPayload
