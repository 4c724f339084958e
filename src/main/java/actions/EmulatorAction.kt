package actions

import kotlin.system.exitProcess

/**
 * Run when the splash finds an emulator: the app quits.
 */
object EmulatorAction : Runnable {
    override fun run() {
        exitProcess(0)
    }
}
