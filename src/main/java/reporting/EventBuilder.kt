package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** A non-fatal event for the crash reports: its keys, its code and whether it was fatal, recorded with its exception. */
class EventBuilder private constructor() {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun isFatal(fatal: Boolean) = crashlytics.setCustomKey("fatal", fatal)

    fun key(name: String, value: String) = crashlytics.setCustomKey(name, value)

    fun code(code: Int) = crashlytics.setCustomKey("code", code)

    fun record(exception: Exception) = crashlytics.recordException(exception)

    companion object {
        @JvmStatic
        fun getInstance() = EventBuilder()
    }
}
