package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash log that integrity errors are written to.
 */
object ErrorLogger {
    fun get(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
