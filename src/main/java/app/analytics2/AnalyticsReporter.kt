/*
 * Top-level helpers that log Analytics events from a plain Context and record non-fatal exceptions
 * in Crashlytics. The AnalyticsReporter object re-exposes three of them as @JvmStatic members so
 * Java code can call them as static methods. Each call looks up the Firebase singletons itself, so
 * no state is held here.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.SocketException

fun logEvent(eventName: String, context: Context) {
    val params = Bundle()
    FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    Log.d("FirebaseAnalytics", eventName)
}

fun logEventWithBundle(eventName: String, bundle: Bundle, context: Context) {
    FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    Log.d("FirebaseAnalytics", "$eventName + $bundle")
}

fun reportException(exception: Exception) {
    val crashlytics = FirebaseCrashlytics.getInstance()

    val hasLog: Boolean = "".isNotEmpty()
    if (hasLog) {
        crashlytics.log("")
    }
    // Every exception recorded through this function carries the same fixed "feature" custom key.
    crashlytics.setCustomKey("feature", "feature_update_version")
    crashlytics.recordException(exception)
}

/**
 * Custom keys are set before recordException so that they are attached to this report.
 */
fun reportSocketException(e: SocketException, method: String) {
    val crashlytics = FirebaseCrashlytics.getInstance()

    crashlytics.setCustomKey("message", e.localizedMessage)

    crashlytics.setCustomKey("method", method)

    // The recorded exception is created here, so its stack trace points at this function rather
    // than at the socket failure; the method and message go into its text instead.
    val exception = Exception("Request Method -> $method \nResponseMessage -> ${e.message}")

    crashlytics.recordException(exception)
}

/** The calls that reach these helpers by the name AnalyticsReporter. */
object AnalyticsReporter {
    @JvmStatic
    fun logEvent(eventName: String, context: Context) = app.analytics2.logEvent(eventName, context)

    @JvmStatic
    fun logEventWithBundle(eventName: String, bundle: Bundle, context: Context) =
        app.analytics2.logEventWithBundle(eventName, bundle, context)

    @JvmStatic
    fun reportSocketException(e: SocketException, method: String) = app.analytics2.reportSocketException(e, method)
}
