package io.unico.sdk.capture

/** One event that [EventLogger] logs: its name and description. */
class LogEvent(val name: String, val description: String)
