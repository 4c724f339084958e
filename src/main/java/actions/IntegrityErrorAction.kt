package actions

import kotlin.system.exitProcess

/**
 * Run when the splash finds that the Flutter library's digest differs from the expected one: the app
 * quits.
 */
object IntegrityErrorAction : Runnable {
    override fun run() {
        exitProcess(0)
    }
}
