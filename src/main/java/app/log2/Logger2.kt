/*
 * Abstract logger with a mutable minimum level that filters messages.
 */
package app.log2

abstract class Logger2(var level: LogLevel2) {
    abstract fun log(level: LogLevel2, msg: String)

    /**
     * Enabled when the message level is at or above the threshold.
     */
    fun isEnabled(lvl: LogLevel2): Boolean = level <= lvl
}
