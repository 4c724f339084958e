package io.unico.sdk.capture

/** A message that [MessageCollector] collects into the installed modules (no member is read). */
interface Message
