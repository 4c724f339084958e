/*
 * Logger that ignores every message and starts at level NONE.
 */
package app.log2

class NoOpLogger: Logger2(LogLevel2.NONE) {
    override fun log(level: LogLevel2, msg: String) {

    }
}
