/*
 * Implements IAppNavigator as one object that turns navigation requests from shared modules into
 * either native Activity launches or calls on the Flutter navigator. Native screens are started
 * with explicit Intents whose extras carry the arguments. Many of them first check
 * isActivityOnTop, so a screen already in front is not stacked a second time. Flutter screens are
 * reached through FlutterUser.getNavigator(), and each Flutter call here is dropped without error
 * when that navigator is null. openServiceByName maps service codes onto these paths, and
 * openBankCards fills the shared CardsChannelHandler callbacks before it starts the cards home.
 */
package app.bus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.calratro.NavigatorRouter
import app.form.formatAmount
import app.form.getBiometricPassword
import app.form.getDeviceId
import app.form.isActivityOnTop
import app.form.sanitize
import app.navigation.IAppNavigator
import app.network.authorizationHeader
import app.prefs.PreferencesManager
import strings.StringDecoder
import appsflyer.cache.AppsFlyerEventRegistrar
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmaccount.models.BMUserInfo
import br.com.evravik.bmbankcards.FaceRecognitionData
import br.com.evravik.bmbankcards.ui.refactor.homeCards.BMBankCardsHomeActivity
import br.com.evravik.bmcommons.core.flutter.BMFlutterCall
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMAuth
import br.com.evravik.cryptomaster.NativeLib
import br.com.evravik.otp.activities.ValidationTokenActivity
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PixStatementResponse
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.comprovants.ReceiptActivity
import br.com.dorvolio.ib.credit_card.CreditCardActivity
import br.com.dorvolio.ib.melterel.MelterelActivity
import br.com.dorvolio.ib.flutter.error.FlutterModalActivity
import br.com.dorvolio.ib.flutter.transaction.FlutterTransactionsFourDigitsActivity
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.legacy.forgot_password.ForgotPasswordActivity
import br.com.dorvolio.ib.legacy.payment_billet.RenneViaActivity
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import br.com.dorvolio.ib.notification.NotificationActivity
import br.com.dorvolio.ib.onboarding.OnboardingActivity
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import br.com.dorvolio.ib.valrovia.QualaTiaActivity
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.recharge.RechargeActivity
import br.com.dorvolio.ib.scheduling.ui.home.SchedulingActivity
import br.com.dorvolio.ib.settings.term.SettingsTermsWebViewActivity
import br.com.dorvolio.ib.signup.create_password_6_digits.CreatePassword6DigitsActivity
import br.com.dorvolio.ib.signup.maxima.SignUpActivity
import br.com.dorvolio.ib.signup.products.ProductsActivity
import br.com.dorvolio.ib.signup.unico.ui.UnicoActivity
import br.com.dorvolio.ib.splash.SplashActivity
import br.com.dorvolio.ib.statment.StatmentActivity
import flutter.user.FlutterUser
import java.math.BigDecimal

object AppNavigator : IAppNavigator {
    /**
     * Pushes the Flutter document capture route. The caller's transaction id, document type and
     * process type are sent alongside fixed isNative, serviceName and flowSelecionado values.
     */
    override fun openDocumentCapture(
        context: Context,
        transactionId: String,
        documentType: String,
        processType: String
    ) {
        // When no Flutter navigator is available this is null, and the null-checked call below
        // does nothing.
        val flutterModule = FlutterUser.getNavigator()

        flutterModule?.pushFlutterRoute(
            BMFlutterCall(
                "/document_capture", mapOf(
                    "processType" to processType,
                    "isNative" to true,
                    "transactionId" to transactionId,
                    "documentType" to documentType,
                    "serviceName" to "user-digital-api",
                    "flowSelecionado" to "onboarding"
                )
            )
        )
    }

    /**
     * Pushes the Flutter /homePix route with an empty argument map. This is separate from
     * openPixHome, which launches the native HomePixActivity.
     */
    override fun openPixFlutterHome(context: Context) {
        val flutterModule = FlutterUser.getNavigator()

        flutterModule?.pushFlutterRoute(
            BMFlutterCall("/homePix", mapOf())
        )
    }

    /**
     * Uses invokeFlutterMethod instead of pushFlutterRoute. It sends the method name updateBalance
     * with an empty argument map.
     */
    override fun updateBalance(context: Context) {
        val flutterModule = FlutterUser.getNavigator()

        flutterModule?.invokeFlutterMethod(
            BMFlutterCall(
                "updateBalance",
                mapOf()
            )
        )
    }

    /**
     * Native Pix home entry shared by the PIX service code and openPixStatement. It copies the
     * balance, route name and statement into extras, and the statement may be null.
     */
    fun openPixHome(
        context: Context,
        balance: BigDecimal?,
        routeName: String,
        response: PixStatementResponse?
    ) {

        // Skips the launch entirely when HomePixActivity is already in front, so repeated requests
        // do not open duplicate copies.
        if (!isActivityOnTop(context, HomePixActivity::class.java)) {

            // A null balance becomes zero before formatting, so valueAccount is always a formatted
            // amount and never absent.
            val value: BigDecimal = balance ?: BigDecimal(0.0)
            val intent = Intent(context, HomePixActivity::class.java)
            intent.putExtra("valueAccount", value.formatAmount())
            // Always false on this path, whichever caller reaches it.
            intent.putExtra("isLanralorAccount", false)
            intent.putExtra("routeName", routeName)
            intent.putExtra("statement", response)
            context.startActivity(intent)
        }
    }

    /**
     * Dispatches a service code to its screen. Matching is exact and case-sensitive, so a null or
     * unlisted code matches no branch and the call returns without effect. accountInfo is read
     * only by PIX, which uses its available balance, and by PHONE_RECHARGE.
     */
    override fun openServiceByName(
        context: Context,
        serviceName: String?,
        accountInfo: AccountInfo?,
    ) {
        // Some codes share a target: PAY_BILLET and PAYMENTS both open RenneViaActivity. CARDS
        // calls openBankCards with enabled set to true, and MASTER_FACIL opens QualaTiaActivity.
        when (serviceName) {
            "PIX" -> openPixHome(context, accountInfo?.available, "", null)

            "CARDS" -> AppNavigator.openBankCards(
                context = context,
                true
            )

            "PHONE_RECHARGE" -> {
                // A null accountInfo is replaced with a default AccountInfo. The recharge screen
                // therefore still starts, with that class's default affiliate, branch and account
                // values.
                val account = accountInfo ?: AccountInfo()
                if (!isActivityOnTop(context, RechargeActivity::class.java)) {
                    val intent = Intent(context, RechargeActivity::class.java)
                    intent.putExtra("affiliate", account.affiliate)
                    intent.putExtra("branchCode", account.branchCode)
                    intent.putExtra("accountNumber", account.accountNumber)
                    context.startActivity(intent)
                }
            }

            "PAY_BILLET" -> openRenneVia(context)
            "PAYMENTS" -> openRenneVia(context)
            "MASTER_FACIL" -> AppNavigator.openQualaTia(context)
            "RECEIPT" -> {
                // RECEIPT pushes a Flutter route. openReceipt, by contrast, starts the native
                // ReceiptActivity.
                val flutterModule = FlutterUser.getNavigator()

                flutterModule?.pushFlutterRoute(
                    BMFlutterCall("/comprovantepage", mapOf())
                )
            }

            "NONE" -> {
                Toast.makeText(context, "Implementar", Toast.LENGTH_SHORT).show()
            }

            "INCOME_STATEMENT" -> {
                // Opens the income report as a Flutter route with no arguments.
                val flutterModule = FlutterUser.getNavigator()

                flutterModule?.pushFlutterRoute(
                    BMFlutterCall(
                        "/incomeReport", mapOf()
                    )
                )
            }

            "SCHEDULING" -> {
                // Like the other native branches, this starts the screen only when it is not
                // already on top.
                if (!isActivityOnTop(context, SchedulingActivity::class.java)) {
                    context.startActivity(
                        Intent(
                            context,
                            SchedulingActivity::class.java
                        )
                    )
                }
            }

            "UPDATE_CADASTRAL" -> AppNavigator.openProfile(
                context = context,
                requestRegistrationUpdate = true
            )

            "CDX" -> {
                // The CDX code opens MelterelActivity, and no extras are passed.
                if (!isActivityOnTop(context, MelterelActivity::class.java)) {
                    context.startActivity(
                        Intent(
                            context,
                            MelterelActivity::class.java
                        )
                    )
                }
            }

            "INVESTMENTS" -> openInvestments(context, "")
            "STATEMENTS" -> {
                // Opens StatmentActivity with no extras, guarded against duplicates.
                if (!isActivityOnTop(context, StatmentActivity::class.java)) {
                    context.startActivity(
                        Intent(
                            context,
                            StatmentActivity::class.java
                        )
                    )
                }
            }

            "NOTIFICATIONS" -> {
                if (!isActivityOnTop(context, NotificationActivity::class.java)) {
                    val notificationIntent = Intent(
                        context,
                        NotificationActivity::class.java
                    )
                    notificationIntent.putExtra("nothing", 5)
                    context.startActivity(notificationIntent)
                }
            }

            "INVEST" -> {
                // INVEST and INVESTMENTSRECEIPT start the same InvestmentsActivity. They differ
                // only in start destination, investmentListFragment versus
                // investmentsListFragment, both taken from the investments module's R. Neither
                // branch checks isActivityOnTop.
                InvestmentsActivity.start(context, R.id.investmentListFragment)
            }

            "INVESTMENTSRECEIPT" -> {
                InvestmentsActivity.start(context, R.id.investmentsListFragment)
            }

        }
    }

    fun openInvestments(context: Context, route: String) {
    }

    /**
     * Shared target of the PAY_BILLET and PAYMENTS codes.
     */
    fun openRenneVia(
        context: Context
    ) {
        if (!isActivityOnTop(
                context,
                RenneViaActivity::class.java
            )
        ) {
            val renneViaIntent = Intent(
                context,
                RenneViaActivity::class.java
            )
            context.startActivity(renneViaIntent)
        }
    }

    /**
     * Passes every flag unchanged to SignInActivity.start, which decides how clearStack and
     * isSessionExpired are applied.
     */
    override fun openSignIn(
        context: Context,
        isNewUser: Boolean,
        clearStack: Boolean,
        isSessionExpired: Boolean
    ) {
        SignInActivity.start(context, isNewUser, clearStack, isSessionExpired)
    }

    /**
     * Closes the task when called from a screen, clears the login flag and opens sign-in in a new
     * task, as SessionActivity.logout does.
     */
    override fun signOut(context: Context) {
        (context as? Activity)?.finishAffinity()
        // The flag is cleared after finishAffinity and before sign-in opens. The login screen
        // therefore starts with is_logged already false.
        PreferencesManager.instance.put(key = "is_logged", false)
        // Only clearStack is named, so isNewUser and isSessionExpired take the interface's default
        // values.
        openSignIn(context, clearStack = true)
    }

    /**
     * Restarts the app at its launcher, in a new task.
     */
    override fun startMainActivity(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK. The pair removes every activity of
        // the existing task before SplashActivity starts, and NEW_TASK also lets a non-Activity
        // context launch it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * All three Unico methods start the same UnicoActivity and choose the flow through the
     * navigation graph id in the graph extra. Only this selfie flow passes the document,
     * sanitized, and the IS_NON_ACCOUNT flag.
     */
    override fun openUnicoSelfieFlow(
        context: Context,
        document: String,
        isNonAccount: Boolean
    ) {
        val intent = Intent(context, UnicoActivity::class.java)
        intent.putExtra("document", document.sanitize())
        intent.putExtra("IS_NON_ACCOUNT", isNonAccount)
        intent.putExtra("graph", br.com.dorvolio.ib.signup.R.navigation.unico_selfie_flow_graph)
        context.startActivity(intent)
    }

    override fun openUnicoSuccessFlow(
        context: Context,
        transactionId: String
    ) {
        // Success flow: sends only the graph and the transaction id.
        val intent = Intent(context, UnicoActivity::class.java)
        intent.putExtra("graph", br.com.dorvolio.ib.signup.R.navigation.unico_success_flow_graph)
        intent.putExtra("transactionId", transactionId)

        context.startActivity(intent)
    }

    override fun openUnicoDocumentFlow(
        context: Context,
        transactionId: String,
        processType: String
    ) {
        val intent = Intent(context, UnicoActivity::class.java)
        // Document flow: sends the transaction id plus the process type, under the same keys that
        // openDocumentCapture sends to Flutter.
        intent.putExtra("graph", br.com.dorvolio.ib.signup.R.navigation.unico_document_flow_graph)
        intent.putExtra("transactionId", transactionId)
        intent.putExtra("processType", processType)
        context.startActivity(intent)
    }

    /**
     * Pushes the Flutter face recognition route with mostly fixed arguments. Only documento comes
     * from the caller, and clientId is the string form of NativeLib.dc applied to
     * Keys.clientId1().
     */
    override fun openFaceRecognition(
        context: Context,
        document: String
    ) {
        val flutterModule = FlutterUser.getNavigator()

        flutterModule?.pushFlutterRoute(
            BMFlutterCall(
                "/face_recon",
                mapOf(
                    "isNative" to true,
                    "apenasSelfie" to false,
                    "provedorSelecionado" to "unico",
                    "cnpj" to "00000000000000",
                    "documento" to document,
                    "clientId" to NativeLib.dc(Keys.clientId1()).toString(),
                    "businessCorrelationId" to "",
                    "serviceName" to "user-digital-api",
                    "flowSelecionado" to "onboarding"
                )
            )
        )
    }

    /**
     * Order matters here. First the cards SDK state is seeded, then the shared CardsChannelHandler
     * callbacks are replaced, and only then is BMBankCardsHomeActivity started. The unchecked as
     * String casts fail if a stored preference is null or not a String, in which case no screen
     * opens.
     */
    override fun openBankCards(
        context: Context,
        enabled: Boolean
    ) {
        val prefManager = PreferencesManager.instance
            // Stores the notification user id, the current authorization header and the session
            // document in BMNetwork, BMSecurity and BMAccount before any cards screen is launched.
            BMNetwork.setUserId(prefManager.getValue("UUID_NOTIFICATION", String::class) as String)
            BMSecurity.setAccessToken(BMAuth(authorizationHeader()))
            BMAccount.setUserInfo(BMUserInfo(prefManager.getValue("session.document_number", String::class) as String))

        // Built once here and captured by activityResultHandler. Every launch it triggers reuses
        // this intent and the device id read at this moment.
        val intent = Intent(context, ValidationTokenActivity::class.java).apply {
            putExtra("EXTRA_DEVICE_ID", getDeviceId())
        }

        // Replaces any earlier handler. The enabled value captured now decides where a home
        // request goes: to the Flutter home page with isFromLogin false, or to sign-in with all
        // three flags false.
        CardsChannelHandler.onHomeRequested = {
            if (enabled) {
                val flutterModule = FlutterUser.getNavigator()

                flutterModule?.pushFlutterRoute(
                    BMFlutterCall(
                        "/homePage", mapOf(
                            "isFromLogin" to false
                        )
                    )
                )
            } else {
                SignInActivity.start(context, false, false, false)
            }
        }

        // These properties are shared on CardsChannelHandler, so each openBankCards call
        // overwrites the callbacks left by the previous call.
        CardsChannelHandler.apply {
            // Evaluated on each request rather than now, so every token uses the device id and the
            // current StringDecoder.timeStep().
            masterTokenProvider = {
                StringDecoder.generateTOTP(
                    getDeviceId(),
                    StringDecoder.timeStep()
                )
            }
            // The caller supplies the launcher, so the result of the token validation screen goes
            // to whoever registered that launcher.
            activityResultHandler = { startLauncher -> startLauncher.launch(intent) }

            // this. is required because the parameter enabled shadows the handler's property
            // inside apply. Without it, the assignment would target the read-only parameter.
            this.enabled = enabled
            // Each call creates a new NavigatorRouter bound to this call's context.
            this.flutterModule = NavigatorRouter(context)
            this.appsFlyerEvents = AppsFlyerEventRegistrar(context)

            // Built lazily each time it is requested, so it reads the biometric password, session
            // password and anonymous access token stored at that moment. A null biometric password
            // falls back to an empty string before RsaEncryption, the alias of
            // PublicKeyEncryption, encrypts it. The two session values use unchecked casts.
            this.faceRecognitionDataProvider = {
                val decodedSuffix = NativeLib.dc("dXNlci1kaWdpdGFsLWFwaS92MS8.").toString()
                FaceRecognitionData(
                    "${NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv")}$decodedSuffix",
                    "Trocar senha",
                    "${NativeLib.dc(Keys.publicKey())}",
                    "${NativeLib.dc(Keys.clientId6())}",
                    "000000",
                    RsaEncryption.encryptor.encrypt(getBiometricPassword() ?: ""),
                    RsaEncryption.encryptor.encrypt(
                        PreferencesManager.instance.getValue(
                            "session.password",
                            String::class
                        ) as String
                    ),
                    PreferencesManager.instance
                        .getValue("session.anonymous_access_token", String::class) as String
                )
            }

            // Forwards each result's route and args to Flutter as a method call named route,
            // rather than pushing a route from here.
            this.faceRecognitionResultHandler = {

                val flutterModule = FlutterUser.getNavigator()

                flutterModule?.invokeFlutterMethod(
                    BMFlutterCall(
                        "route", mapOf(
                            "route" to it.route,
                            "args" to it.args
                        )
                    )
                )
            }
        }

        val cardsIntent = Intent(context, BMBankCardsHomeActivity::class.java)
        // NEW_TASK lets this start from a non-Activity context. Unlike startMainActivity, it
        // leaves existing activities in place.
        cardsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(cardsIntent)
    }

    override fun openCreatePassword(
        context: Context,
        document: String
    ) {
        // The document is passed as given under ARG_CPF_CNPJ and is not sanitized, unlike the
        // selfie flow and buildPasswordCheckIntent.
        val intent = Intent(context, CreatePassword6DigitsActivity::class.java)
        intent.putExtra("ARG_CPF_CNPJ", document)
        context.startActivity(intent)
    }

    /**
     * Pushes the same /homePage route that the cards home handler uses, but with the caller's
     * isFromLogin instead of a fixed false.
     */
    override fun openHomePage(
        context: Context,
        isFromLogin: Boolean
    ) {

        val flutterModule = FlutterUser.getNavigator()

        flutterModule?.pushFlutterRoute(
            BMFlutterCall(
                "/homePage", mapOf(
                    "isFromLogin" to isFromLogin
                )
            )
        )
    }

    override fun openProducts(
        context: Context
    ) {
        context.startActivity(Intent(context, ProductsActivity::class.java))
    }

    override fun openSignUp(
        context: Context,
        document: String
    ) {
        // Shares SignUpActivity and the ARG_CPF_CNPJ key with openEpvSignUp, which only adds
        // ARG_IS_EPV.
        val intent = Intent(context, SignUpActivity::class.java)
        intent.putExtra("ARG_CPF_CNPJ", document)
        context.startActivity(intent)
    }

    override fun openReceipt(
        context: Context,
        id: String?
    ) {
        // The id may be null and is stored as-is, so ReceiptActivity must handle a missing ID.
        if (!isActivityOnTop(context, ReceiptActivity::class.java)) {
            val intent = Intent(context, ReceiptActivity::class.java)
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }

    override fun goToHome(context: Context) {
        // Sends a goToHome method call, whereas openHomePage pushes the /homePage route.
        val flutterModule = FlutterUser.getNavigator()
        flutterModule?.invokeFlutterMethod(
            BMFlutterCall(
                "goToHome",
                mapOf()
            )
        )
    }

    override fun openFourDigitsTransactions(
        context: Context,
        getResult: (result: String) -> Unit
    ) {
        // The callback is stored on the activity class before the on-top check. Even when the
        // screen is already in front and no new launch happens, the newest callback replaces the
        // old one and receives the result.
        FlutterTransactionsFourDigitsActivity.onResult = getResult
        if (!isActivityOnTop(context, FlutterTransactionsFourDigitsActivity::class.java)) {
            context.startActivity(Intent(context, FlutterTransactionsFourDigitsActivity::class.java))
        }
    }

    override fun openOnboarding(
        context: Context
    ) {
        context.startActivity(Intent(context, OnboardingActivity::class.java))
    }

    override fun openEpvSignUp(
        context: Context,
        document: String
    ) {
        val intent = Intent(context, SignUpActivity::class.java)
        intent.putExtra("ARG_CPF_CNPJ", document)
        // The only difference from openSignUp: ARG_IS_EPV set to true.
        intent.putExtra("ARG_IS_EPV", true)
        context.startActivity(intent)
    }

    override fun openCreditCard(
        context: Context,
        data: VehicleDetailModel
    ) {
        val intent = Intent(context, CreditCardActivity::class.java)
        // The vehicle detail model is sent under the key debts.
        intent.putExtra("debts", data)
        context.startActivity(intent)
    }

    override fun openPixStatement(
        context: Context,
        routeName: String?,
        statement: PixStatementResponse?,
        accountInfo: AccountInfo?
    ) {
        // A null routeName becomes an empty string, and the balance comes from accountInfo, so
        // both Pix entry points share openPixHome's zero fallback.
        openPixHome(
            context = context,
            balance = accountInfo?.available,
            routeName = routeName ?: "",
            response = statement
        )
    }

    override fun openForgotPassword(
        context: Context,
        document: String
    ) {
        // The flow name FourDigits and the false flag are fixed for every caller of this method.
        ForgotPasswordActivity.launch(context, document, "FourDigits", false)
    }

    override fun openProfile(
        context: Context,
        requestRegistrationUpdate: Boolean,
        fromNewSettings: Boolean
    ) {
        // Also reached from UPDATE_CADASTRAL, which sets requestRegistrationUpdate to true and
        // leaves fromNewSettings at its default.
        if (!isActivityOnTop(context, ProfileActivity::class.java)) {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("request_registration_update", requestRegistrationUpdate)
            intent.putExtra("from_new_settings", fromNewSettings)
            context.startActivity(intent)
        }
    }

    override fun openFlutterModal(
        context: Context,
        errorMessage: String?,
        isUnico: Boolean,
        isErrorInProcess: Boolean
    ) {
        // errorMessage may be null and is forwarded unchanged, together with both flags.
        if (!isActivityOnTop(context, FlutterModalActivity::class.java)) {
            val intent = Intent(context, FlutterModalActivity::class.java)
            intent.putExtra("errorMessage", errorMessage)
            intent.putExtra("isUnico", isUnico)
            intent.putExtra("isErrorInProcess", isErrorInProcess)
            context.startActivity(intent)
        }
    }

    override fun openSettingsTerms(
        context: Context,
        url: String,
        title: String,
        identifier: SettingsIdentifier,
        isGetUrl: Boolean
    ) {
        // Skipped when the terms screen is already in front. The URL, title, identifier and
        // isGetUrl flag travel as extras.
        if (!isActivityOnTop(context, SettingsTermsWebViewActivity::class.java)) {
            val intent = Intent(context, SettingsTermsWebViewActivity::class.java)
            intent.putExtra("termsUrl", url)
            intent.putExtra("toolbarTitle", title)
            intent.putExtra("identifier", identifier)
            intent.putExtra("isGetUrl", isGetUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Returns the intent instead of starting it, so the caller chooses how to launch it and
     * receive its result. request is always 1.
     */
    override fun buildPasswordCheckIntent(
        context: Context
    ): Intent {

        val prefManager = PreferencesManager.instance

        // Unchecked cast: a missing or non-String biometric_cpf_cnpj makes this method throw
        // before the intent is built.
        val document = prefManager.getValue("biometric_cpf_cnpj", String::class) as String
        val intent = Intent(context, CheckPasswordActivity::class.java)
        intent.putExtra("request", 1)
        intent.putExtra("document", document.sanitize())
        return intent
    }

    override fun openQualaTia(
        context: Context
    ) {
        // Also the target of the MASTER_FACIL service code.
        if (!isActivityOnTop(context, QualaTiaActivity::class.java)) {
            context.startActivity(Intent(context, QualaTiaActivity::class.java))
        }
    }

    override fun showTicketProof(
        context: Context,
        args: Map<String, Any?>
    ) {
        val flutterModule = FlutterUser.getNavigator()

        // The caller's map is passed unchanged as the route arguments.
        flutterModule?.pushFlutterRoute(
            BMFlutterCall(
                "/ticket_show_proof", args
            )
        )
    }

    override fun openInvestmentHome(context: Context) {
        val flutterModule = FlutterUser.getNavigator()

        // A Flutter route, distinct from the native InvestmentsActivity used by the INVEST and
        // INVESTMENTSRECEIPT codes.
        flutterModule?.pushFlutterRoute(
            BMFlutterCall(
                "/investimentoHome", mapOf()
            )
        )
    }
}
