package io.unico.sdk.capture

/** The flag that [FlagResultMapper] read (null: not known). */
class FlagResult(val enabled: Boolean?)
