/*
 * Wraps any throwable into an ErrorReport stamped with the current time, using its hash code as
 * id.
 */
package io.unico.sdk.capture

import java.util.Date

object ErrorMapper {

    fun createReport(error: Throwable): ErrorReport {
        return ErrorReport(
            id = error.hashCode().toString(),
            reason = error.message.orEmpty(),
            cause = error,
            creationDate = Date()
        )
    }
}
