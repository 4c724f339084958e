package io.unico.sdk.capture

/** A crash as [CrashHandler] hands it to its listeners: the error's class name, its message and its stack trace. */
class CrashReport(private val name: String, private val message: String?, private val details: String) {
    fun name(): String = name

    fun message(): String? = message

    fun details(): String = details
}
