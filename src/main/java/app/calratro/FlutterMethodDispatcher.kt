/*
 * Turns each navigator-channel call, identified by method name with an optional argument map, into
 * a native action. The action may open a screen through the Koin-resolved IAppNavigator, start an
 * activity directly, record analytics before sign-out, or hand a value back through the result
 * callback. Only "bm_authenticate" and "bm_mtoken" call result; every other branch, and any
 * unknown name, returns without calling it. Most branches do nothing when context is null. The
 * navigator is looked up at most once per dispatcher instance and shared by all branches.
 */
package app.calratro

import android.content.Context
import android.content.Intent

import br.com.dorvolio.ib.commons.models.PixStatementResponse
import br.com.dorvolio.ib.commons.models.ProcessType
import br.com.dorvolio.ib.commons.models.SettingsAction
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.commons.models.SettingsModel
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import br.com.dorvolio.ib.settings.push_notification.PushNotificationActivity
import br.com.dorvolio.ib.settings.service_packs.ServicePackActivity

import com.google.gson.Gson

import app.form.getBiometricCpfCnpj
import app.form.getDeviceId
import app.form.isActivityOnTop
import app.form.sanitize

import app.prefs.PreferencesManager

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

import strings.StringDecoder

import flutter.user.LookupKey

import app.navigation.IAppNavigator

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

// Routes the navigator channel's method calls to native screens and actions.
class FlutterMethodDispatcher : KoinComponent {
    /**
     * Read once when the dispatcher is built. It is passed whole to the Pix home and home actions,
     * and its available field is sent to MyAccountActivity.
     */
    private val accountInfo = LookupKey.accountInfo
    /**
     * IAppNavigator is resolved from Koin on the first getNavigator call. A scoped component uses
     * its own scope, otherwise the global container is used.
     */
    private val navigatorLazy: IAppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Here this is the dispatcher. The class is final and implements only KoinComponent, so
        // the global container branch is the one taken.
        val source: KoinComponent = this
        if (source is KoinScopeComponent) source.scope.get<IAppNavigator>(IAppNavigator::class, null, null)
        else source.getKoin().get<IAppNavigator>(IAppNavigator::class, null, null)
    }

    /**
     * The args keys read depend on methodName. The result callback may be invoked later from the
     * navigator's authentication callback rather than before this returns.
     */
    fun handleMethodCall(
        context: Context?,
        methodName: String,
        args: Map<String, Any>?,
        result: (Any?) -> Unit
    ) {
        when (methodName) {
            "pixHomeAction" -> {
                // Gson round trip: args["args"] is written to JSON and parsed into
                // PixStatementResponse. When args or that entry is missing, toJson gives "null",
                // fromJson returns null, and openPixHome receives a null response.
                val response = Gson().run {
                    toJson(args?.get("args"))?.let { r ->
                        fromJson(r, PixStatementResponse::class.java)
                    }
                }
                // A routeName that is absent or not a String becomes null rather than failing the
                // cast.
                val name = (args?.get("routeName") as? String) ?: null

                context?.let {
                    getNavigator().openPixHome(
                        context,
                        name,
                        response,
                        accountInfo
                    )
                }
            }

            "receiptDetails" -> {
                val id = (args?.get("id") as? String) ?: null
                context?.let { getNavigator().openReceiptDetails(context, id) }
            }

            "homeAction" -> {
                val name = (args?.get("action") as? String) ?: null
                context?.let { getNavigator().openHomeAction(context, name, accountInfo) }
            }

            "settingsAction" -> {
                // Unlike pixHomeAction, the whole args map is converted, not a nested entry. With
                // null args the round trip yields null and the whole branch is skipped.
                val settingsRes = Gson().let {
                    it.fromJson(
                        it.toJson(args),
                        SettingsModel::class.java
                    )
                }

                // run makes the Context the receiver, so this below is the Context, not the
                // dispatcher.
                if (settingsRes != null) context?.run {
                    val value = accountInfo?.available ?: null
                    // The identifier must equal an enum constant name exactly, case included. A
                    // mismatch leaves the block before any action, even for HELP or SIGNOUT, which
                    // do not use it.
                    val settingsProcess =
                        SettingsIdentifier.values().firstOrNull { it.name == settingsRes.identifier }
                            ?: return@run

                    when (settingsRes.action) {
                        SettingsAction.HELP -> getNavigator().openFeedback(this, "call_center")

                        // GET_URL and OPEN_URL differ only in the final flag, true here and false
                        // below. A missing url or title is sent as an empty string.
                        SettingsAction.GET_URL -> getNavigator().openWebView(
                            this,
                            settingsRes.url ?: "",
                            settingsRes.title ?: "",
                            settingsProcess,
                            true
                        )

                        SettingsAction.OPEN_URL -> getNavigator().openWebView(
                            this,
                            settingsRes.url ?: "",
                            settingsRes.title ?: "",
                            settingsProcess,
                            false
                        )

                        // The exit event is filled in, marked successful, and its sync scheduled
                        // before signOut. The analytics steps use this Context while it is still
                        // the caller's.
                        SettingsAction.SIGNOUT -> {
                            // Stores the sanitized value of getBiometricCpfCnpj under the key
                            // "CPF" on the EXIT event.
                            AppsFlyerCacheStore.instance.putValue(
                                this,
                                AnalyticsEvent.EXIT,
                                "CPF",
                                getBiometricCpfCnpj().sanitize()
                            )
                            AppsFlyerCacheStore.instance.setStatusSuccess(
                                this,
                                AnalyticsEvent.EXIT
                            )
                            AppsFlyerCacheStore.instance.addDataIfPresent(this, AnalyticsEvent.EXIT)
                            AppsFlyerCacheStore.instance.scheduleSync(this)
                            getNavigator().signOut(this)
                        }

                        SettingsAction.PROFILE -> {
                            getNavigator().openProfile(
                                this,
                                isOpenedFromFloatingButton = true
                            )
                        }

                        SettingsAction.NOTIFICATIONS -> {
                            // Starting the activity only when it is not already on top keeps a
                            // duplicate from being pushed on a repeated tap. The same guard is
                            // used for MY_ACCOUNT and TARIFF_PLANS.
                            if (!isActivityOnTop(this, PushNotificationActivity::class.java)) {
                                startActivity(Intent(this, PushNotificationActivity::class.java))
                            }
                        }

                        SettingsAction.MY_ACCOUNT -> {
                            if (!isActivityOnTop(this, MyAccountActivity::class.java)) {
                                val intent = Intent(this, MyAccountActivity::class.java)
                                // value may be null when accountInfo or its available field is
                                // null; the extra is still put.
                                intent.putExtra("valueAccount", value)
                                intent.putExtra("termsUrl", settingsRes.url ?: "")
                                intent.putExtra("toolbarTitle", settingsRes.title ?: "")
                                // The matched SettingsIdentifier enum constant travels as the
                                // extra, not its name string.
                                intent.putExtra("identifier", settingsProcess)
                                startActivity(intent)
                            }
                        }

                        SettingsAction.TARIFF_PLANS -> {
                            if (!isActivityOnTop(this, ServicePackActivity::class.java)) {
                                val intent = Intent(this, ServicePackActivity::class.java)
                                intent.putExtra("termsUrl", settingsRes.url ?: "")
                                intent.putExtra("toolbarTitle", settingsRes.title ?: "")
                                startActivity(intent)
                            }
                        }
                        else -> {}
                    }
                }
            }

            "flutterCrash" -> {
                // Writes the stack trace to standard output without a trailing newline. The
                // feedback screen then shows errorMessage, or null if it is missing or not a
                // String.
                System.out.print("FLUTTER.STACK TRACE: ${args?.get("stackTrace")}")
                context?.let {
                    getNavigator().openFeedback(
                        context = it,
                        args?.get("errorMessage") as? String
                    )
                }
            }

            "sessionExpired" -> {
                // The static flag is set before the feedback opens. While it stays true, later
                // sessionExpired calls show nothing.
                if (context != null && !LoginFragment.SESSION_EXPIRED_SHOW) {
                    LoginFragment.SESSION_EXPIRED_SHOW = true
                    getNavigator().openFeedback(context, "sessionExpired")
                }
            }

            "bm_authenticate" -> {
                context?.let { c ->
                    getNavigator().authenticateTransaction(c) { data ->
                        val t = data
                        // The "4_digits" preference is sent under "Authorization" next to the
                        // token.
                        val key = PreferencesManager.preferences.get("4_digits", String::class)

                        // An empty token from authentication is reported to Dart as null instead
                        // of a map.
                        val response = if (t.isEmpty()) null else mapOf(
                            "Authorization" to key,
                            "token" to t
                        )
                        result(response)
                    }
                }
            }

            "bm_mtoken" -> {
                // Needs no Context. The token is built from the device id and StringDecoder's key
                // and returned at once as {"token": ...}.
                val mtoken = StringDecoder.generateToken(
                    str = getDeviceId(),
                    key = StringDecoder.tokenKey()
                )
                val response = mapOf("token" to mtoken)

                result(response)
            }

            "restartToHome" -> context?.run { getNavigator().restartToHome(context) }
            "goToHome" -> context?.run { getNavigator().restartToHome(context) }

            "microBiroSelfieResult" -> {
                // Whenever error is null, the success screen opens, even if transactionId is
                // missing.
                val error = (args?.get("error") as? String) ?: null
                val transaction = (args?.get("transactionId") as? String) ?: null

                context?.let {
                    if (error == null) {
                        // String templating turns a missing transactionId into the text "null"
                        // rather than null.
                        getNavigator().openProcessResult(context, "$transaction", ProcessType.SCORE.process)
                    } else {
                        getNavigator().openFeedback(context, error, true)
                    }
                }
            }

            "microBiroDocResult" -> {
                val error = (args?.get("error") as? String) ?: null
                val transaction = (args?.get("transactionId") as? String) ?: null
                // A missing or non-Boolean errorInProcess is treated as false when the error
                // screen opens.
                val errorInProcess = (args?.get("errorInProcess") as? Boolean) ?: null

                context?.let {
                    if (error == null) {
                        getNavigator().openDocumentResult(it, "$transaction")
                    } else {
                        getNavigator().openDocumentError(context, error, true, errorInProcess ?: false)
                    }
                }
            }

            "terms" -> {
                val actionVal = (args?.get("action") as? String) ?: null

                context?.let {
                    // Each known action opens a web view with a fixed url argument passed
                    // unchanged, a fixed title, SettingsIdentifier.NONE and the flag true. Any
                    // other action value, or none, does nothing.
                    when (actionVal) {
                        "TERMS_CONDITIONS_USE" -> getNavigator().openWebView(
                            context,
                            "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvdGVybW9zLWUtY29uZGljb2VzL2xhdGVzdA..",
                            "Termo e Condições de Uso", SettingsIdentifier.NONE, true,
                        )

                        "TERMS_GENERAL_CONDITIONS" -> getNavigator().openWebView(
                            context,
                            "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29uZGljb2VzLWdlcmFpcy9sYXRlc3Q.",
                            "Condições Gerais", SettingsIdentifier.NONE, true,
                        )

                        "TERMS_PRIVACY" -> getNavigator().openWebView(
                            context,
                            "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvYXZpc28tZGUtcHJpdmFjaWRhZGUvbGF0ZXN0",
                            "Aviso de Privacidade", SettingsIdentifier.NONE, true
                        )
                    }
                }
            }
        }
    }


    /**
     * The first call triggers the Koin lookup in navigatorLazy; later calls on the same instance
     * reuse that navigator.
     */
    fun getNavigator(): IAppNavigator {
        return navigatorLazy
    }
}
