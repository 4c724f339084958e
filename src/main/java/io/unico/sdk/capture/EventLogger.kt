package io.unico.sdk.capture

import android.util.Log

/** Logs capture events with their outcome (true: success, null: failure). */
object EventLogger {
    @JvmStatic
    fun log(success: Boolean?, event: LogEvent) {
        Log.i("EventLogger", "${event.name} success=$success ${event.description}")
    }
}
