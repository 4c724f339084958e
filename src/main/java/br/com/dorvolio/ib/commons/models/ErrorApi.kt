/*
 * Reports failed API calls. parseResponseError tags a Crashlytics report with a message and a
 * method, then posts a MethodMessage on the default EventBus. registerApiError, an extension on a
 * Retrofit Response, reads the URL, method, correlation header and body from the raw OkHttp
 * request. It tags Crashlytics on every call. Only for status codes of 400 and above does it
 * record an exception and send a LogModel from a background coroutine. Both functions turn
 * Crashlytics collection on before recording.
 */
package br.com.dorvolio.ib.commons.models

import br.com.evravik.cryptomaster.NativeLib
import org.greenrobot.eventbus.EventBus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.receipt.MethodMessage
import retrofit2.Response
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.prefs.PreferencesManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.LogModel
import logs.LogSendLambda
import logs.LogSender
import okio.Buffer
import contract.AppDelegate

/**
 * Records the failure with message and method as custom keys, then posts a MethodMessage through
 * EventBus.
 */
fun parseResponseError(message: String, method: String) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.setCustomKey("message", message)
    crashlytics.setCustomKey("method", method)
    // The tag key is set to the method, the same value as the method key.
    crashlytics.setCustomKey("tag", method)
    crashlytics.setCrashlyticsCollectionEnabled(true)
    crashlytics.recordException(Exception("Domain: $method Message: $message"))

    // The event is posted only after the report has been recorded, and subscribers receive the
    // method and the message together.
    EventBus.getDefault().post(MethodMessage(method, message))
}

fun <T> Response<T>.registerApiError(error: String, appDelegate: AppDelegate) {
    // raw() is the underlying OkHttp response, so the URL, method and headers come from the
    // request that was actually sent.
    val domain = raw().request.url.toString().removeQuery()
    val statusCode = code()
    val method = raw().request.method
    val correlationId = raw().request.header("x-correlation-id")
    val buffer = Buffer()
    // The request body is copied into an okio Buffer and then read back as UTF-8. A request
    // without a body leaves the buffer empty, so requestBody becomes an empty string.
    raw().request.body?.writeTo(buffer)
    val requestBody = buffer.readUtf8() ?: ""
    val preferences = PreferencesManager.preferences
    // The stored notification UUID is sent as userID and is null when it has not been saved.
    val enotify: String? = preferences.readValue("UUID_NOTIFICATION", String::class) as String?

    val crashlytics = FirebaseCrashlytics.getInstance()
    // The tag and collection flag are set for every response, even successful ones.
    crashlytics.setCustomKey("tag", domain)
    crashlytics.setCrashlyticsCollectionEnabled(true)

    // Only client and server errors are recorded. For example, 404 or 500 goes through this
    // branch, while 302 only sets the tag.
    if (statusCode >= 400) {
        crashlytics.setCustomKey("domain", domain)
        crashlytics.setCustomKey("statusCode", statusCode)
        crashlytics.setCustomKey("method", method ?: "")
        crashlytics.setCustomKey("responseBody", error)
        crashlytics.setCustomKey("correlationId", correlationId ?: "")
        crashlytics.setCustomKey("userID", enotify ?: "")

        // The request body is attached only when the URL contains the text that this NativeLib
        // call returns.
        if (domain.contains(NativeLib.dc("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZG9jcw..").toString())) {
            crashlytics.setCustomKey("requestBody", requestBody)
        }

        // The exception message joins the domain and the code, for example "Domain: <url> Code:
        // 500".
        crashlytics.recordException(Exception("Domain: $domain Code: $statusCode"))

        val urlBase = NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv").toString()
        val platform = appDelegate.platform()
        val className = Response::class.java.name
        val methodName = "$method - $domain"
        appDelegate.path()
        val logId = preferences.readValue("UUID_NOTIFICATION", String::class) as String? ?: ""
        val userAgent = appDelegate.userAgent()
        val date = Date()
        // The timestamp uses the São Paulo time zone whatever the device zone is, and it is
        // formatted with the device's default locale.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss:SSSSz", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("America/Sao_Paulo")
        val formattedDate = format.format(date)

        val log = LogModel(
            urlBase,
            platform,
            statusCode,
            error,
            className,
            methodName,
            null,
            logId,
            userAgent,
            formattedDate
        )
        // The log is sent in a GlobalScope coroutine, so the caller does not wait. LogSendLambda
        // is built with a LogSender and the log, then invoked.
        GlobalScope.launch {
            LogSendLambda(LogSender(), log)()
        }
    }
}

/**
 * Returns the string with each '?' character removed, or the same string when it has none.
 */
fun String.removeQuery(): String {
    return if(this.contains("?")) {
        this.replace("?", "")
    } else {
        this
    }
}
