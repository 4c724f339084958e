package io.unico.sdk.capture

/** Told by [CrashHandler] when it is installed and of each crash it reports. */
interface CrashListener {
    fun onInstall()

    fun onCrash(name: String, message: String?, details: String)
}
