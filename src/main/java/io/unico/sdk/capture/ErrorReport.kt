package io.unico.sdk.capture

import java.util.Date

/** A report of an error of the capture SDK: an id, the reason, the error itself and when it was made. */
data class ErrorReport(val id: String, val reason: String, val cause: Throwable, val creationDate: Date)
