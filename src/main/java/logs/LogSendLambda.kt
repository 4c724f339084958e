/*
 * Stores one log entry as pending, then tries sending every pending entry.
 */
package logs

import app.logging.LogModel

class LogSendLambda(private val sender: LogSender, private val entry: LogModel) {
    suspend operator fun invoke() {
        sender.appendLog(this.entry)
        sender.sendPendingLogs()
    }
}
