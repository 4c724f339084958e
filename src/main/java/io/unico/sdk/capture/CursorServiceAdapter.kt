package io.unico.sdk.capture

/** The [CursorHandle] made from the registered [CursorService]. */
class CursorServiceAdapter(source: CursorService) : CursorHandle
