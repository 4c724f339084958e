package io.unico.sdk.capture

/** The registered service that a [CursorServiceAdapter] is made from. */
interface CursorService
