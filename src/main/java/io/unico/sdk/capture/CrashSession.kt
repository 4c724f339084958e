package io.unico.sdk.capture

/** The capture session that [CrashHandler] watches: it reports the errors that pass through this SDK's code. */
interface CrashSession {
    companion object {
        @JvmStatic
        fun shouldReport(throwable: Throwable): Boolean {
            val sdkPackage = CrashSession::class.java.`package`?.name ?: return false
            var error: Throwable? = throwable
            while (error != null) {
                if (error.stackTrace.any { it.className.startsWith(sdkPackage) }) return true
                error = error.cause
            }
            return false
        }
    }
}
