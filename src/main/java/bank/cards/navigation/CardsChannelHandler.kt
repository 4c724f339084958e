package bank.cards.navigation

import android.content.Context
import android.content.Intent
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmanalytics.core.utils.BMAppsFlyerRegisterEvents
import br.com.evravik.bmbankcards.FaceRecognitionData
import br.com.evravik.bmbankcards.models.Invoice
import br.com.evravik.bmbankcards.ui.refactor.ValidateFaceRecognitionToMTokenActivity
import br.com.evravik.bmbankcards.ui.refactor.ValidatePasswordToMTokenActivity
import br.com.evravik.bmcommons.core.flutter.FlutterModuleContract
import androidx.activity.result.ActivityResultLauncher

/**
 * Handles method calls coming from the cards Flutter module.
 *
 * Opens the matching native Android screens for the Flutter module.
 */
object CardsChannelHandler {

    /** Invoked when Flutter requests the native cards home screen. */
    var onHomeRequested: () -> Unit = {}

    /** Provides the current face recognition data. */
    var faceRecognitionDataProvider: () -> FaceRecognitionData? = { null }

    /** Receives face recognition data. */
    var faceRecognitionResultHandler: (FaceRecognitionData) -> Unit = {}

    /** Provides the master token returned to Flutter. */
    var masterTokenProvider: () -> String = { "" }

    /** Enabled flag. */
    var enabled: Boolean = false

    /** Flutter module reference. */
    var flutterModule: FlutterModuleContract? = null

    /** Analytics registrar for AppsFlyer events. */
    var appsFlyerEvents: BMAppsFlyerRegisterEvents? = null

    /** Receives an [ActivityResultLauncher] for intents. */
    var activityResultHandler: (ActivityResultLauncher<Intent>) -> Unit = {}

    /**
     * Dispatches method calls from Flutter to the appropriate native route.
     *
     * @param context Context used to start activities; nothing is started when null.
     * @param methodName The name of the method to be executed.
     * @param arguments Arguments passed from Flutter.
     * @param result Callback to return the result to Flutter.
     */
    fun handleMethodCall(
        context: Context?,
        methodName: String,
        arguments: Map<String, Any>,
        result: (Any?) -> Unit
    ) {
        // Null when "args" is absent or not a String; the branches that use it pass "" in its
        // place.
        val nativeArgs = arguments["args"] as? String

        // Unknown method names are ignored, and `result` is never called for them.
        when (methodName) {

            "bm_cards_home_native_screen" -> onHomeRequested()

            "bm_cards_password_screen" -> {
                // With a null context nothing is opened.
                context?.let { openValidateRoute(it, "/payment_success_page", nativeArgs.orEmpty()) }
            }

            "bm_cards_call_master_token" -> {
                val mTokenValue = masterTokenProvider()
                // This is the only branch that replies through `result`; the other branches never
                // answer the caller.
                result(mTokenValue)
            }

            "bm_cards_call_face_recon_screen" -> {
                // Unlike `nativeArgs`, this cast requires "args" to be present and a String.
                // Example: {"route":"/x","id":"5"} loses its braces, splits on commas into
                // "route":"/x" and "id":"5", and yields route=/x, id=5.
                val argsString = arguments["args"] as String
                val cleaned = argsString.replace("[{}]".toRegex(), "")
                // Drops only trailing empty entries, such as the one a trailing comma produces.
                val pairs = cleaned.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()

                // Parse arguments manually to extract "route"
                val argMap = pairs.associate {
                    val parts = it.split(":").dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                    // Quotes are removed first, then every leading or trailing char at or below
                    // space, so spaces and control characters go.
                    val key = parts[0].replace("\"", "").trim { c -> c <= ' ' }
                    val value = parts[1].replace("\"", "").trim { c -> c <= ' ' }
                    key to value
                }

                // A missing "route" key makes this cast fail.
                val route = argMap["route"] as String

                context?.let {
                    Intent(it, ValidateFaceRecognitionToMTokenActivity::class.java).apply {
                        putExtra("VALIDATE_ROUTE", route)
                        putExtra("VALIDATE_ARGS", nativeArgs.orEmpty())
                        // Needed to start an activity from a Context that is not an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.also { intent -> it.startActivity(intent) }
                }
            }

            "sendEvent" -> {}

            "bm_cards_additional_card_password_screen" -> {
                context?.let { openValidateRoute(it, "/additional_card_request", nativeArgs.orEmpty()) }
            }
        }
    }

    /**
     * Opens the [ValidatePasswordToMTokenActivity] with the given route and arguments.
     *
     * @param context Context used to start the activity.
     * @param route Internal navigation route.
     * @param args Parameters required by the next screen.
     */
    fun openValidateRoute(context: Context, route: String, args: String) {
        Intent(context, ValidatePasswordToMTokenActivity::class.java).apply {
            putExtra("VALIDATE_ROUTE", route)
            putExtra("VALIDATE_ARGS", args)
            // Needed to start an activity from a Context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also { context.startActivity(it) }
    }

    /**
     * Builds the arguments map for the "Invoice Information" Flutter screen.
     *
     * @param lastCardDigits Last digits of the card.
     * @param invoice Invoice data model.
     * @return Map with invoice fields for Flutter.
     */
    @JvmStatic
    fun buildInvoiceArguments(
        lastCardDigits: String?,
        invoice: Invoice?
    ): Map<String, Any?> {
        // The invoice fields are null when `invoice` is null, "document" falls back to "", and
        // "payment_amount" is always 0.0.
        return mapOf(
            "last_digits" to lastCardDigits,
            "min_invoice" to invoice?.minValue,
            "total_invoice" to invoice?.value,
            "status_invoice" to invoice?.status,
            "query" to invoice?.query,
            "document" to (BMAccount.getUserInfo()?.document ?: ""),
            "payment_amount" to 0.0
        )
    }
}
