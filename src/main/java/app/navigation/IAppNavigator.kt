/*
 * Declares the app's navigation contract: thirty-one abstract members each open one screen or flow
 * from a Context. The default methods after them are aliases that forward to those members,
 * sometimes fixing or renaming arguments. An implementation supplies only the abstract members,
 * and every alias then follows that implementation. Several aliases drop an input or pass a fixed
 * false, so that input has no effect on where they lead.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PixStatementResponse
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.commons.models.VehicleDetailModel

/**
 * The navigator that screens and the Flutter channel handlers get from Koin (app.bus.AppNavigator).
 * The names after the abstract members are the ones callers use; each one opens what the abstract
 * member of the same purpose opens.
 */
interface IAppNavigator {
    fun openDocumentCapture(context: Context, transactionId: String, documentType: String, processType: String)
    fun openPixFlutterHome(context: Context)
    fun updateBalance(context: Context)
    fun openServiceByName(context: Context, serviceName: String?, accountInfo: AccountInfo?)
    /**
     * All three flags default to false, so openSignIn(context) passes false, false, false. An
     * overriding implementation inherits these defaults and cannot declare its own.
     */
    fun openSignIn(context: Context, isNewUser: Boolean = false, clearStack: Boolean = false, isSessionExpired: Boolean = false)
    fun openUnicoSelfieFlow(context: Context, document: String, isNonAccount: Boolean)
    fun openUnicoSuccessFlow(context: Context, transactionId: String)
    fun openUnicoDocumentFlow(context: Context, transactionId: String, processType: String)
    fun openFaceRecognition(context: Context, document: String)
    fun openBankCards(context: Context, enabled: Boolean)
    fun openCreatePassword(context: Context, document: String)
    fun openHomePage(context: Context, isFromLogin: Boolean)
    fun openProducts(context: Context)
    fun openSignUp(context: Context, document: String)
    fun openReceipt(context: Context, id: String?)
    fun goToHome(context: Context)
    /**
     * getResult receives the outcome as a String; authenticateTransaction hands its onResult here
     * unchanged.
     */
    fun openFourDigitsTransactions(context: Context, getResult: (result: String) -> Unit)
    fun openOnboarding(context: Context)
    fun openEpvSignUp(context: Context, document: String)
    fun openCreditCard(context: Context, data: VehicleDetailModel)
    fun openPixStatement(context: Context, routeName: String?, statement: PixStatementResponse?, accountInfo: AccountInfo?)
    fun openForgotPassword(context: Context, document: String)
    fun openProfile(context: Context, requestRegistrationUpdate: Boolean = false, fromNewSettings: Boolean = false)
    fun openFlutterModal(context: Context, errorMessage: String?, isUnico: Boolean, isErrorInProcess: Boolean)
    fun openSettingsTerms(context: Context, url: String, title: String, identifier: SettingsIdentifier, isGetUrl: Boolean)
    /**
     * Returns an Intent instead of Unit, so the caller chooses how to start it;
     * transactionTokenIntent hands back whatever this builds.
     */
    fun buildPasswordCheckIntent(context: Context): Intent
    fun openQualaTia(context: Context)
    fun showTicketProof(context: Context, args: Map<String, Any?>)
    fun openInvestmentHome(context: Context)
    fun signOut(context: Context)
    fun startMainActivity(context: Context)

    /**
     * finishFirst becomes clearStack, and isNewUser and isSessionExpired stay at their false
     * defaults.
     */
    fun openLogin(context: Context, finishFirst: Boolean = false) = openSignIn(context, clearStack = finishFirst)
    /**
     * Of all the aliases, only this one can set isSessionExpired.
     */
    fun toSessionExpired(context: Context, finishCurrent: Boolean, sessionExpired: Boolean) =
        openSignIn(context, clearStack = finishCurrent, isSessionExpired = sessionExpired)
    fun navigateToSignin(context: Context) = openSignIn(context)
    fun navigateDefault(context: Context) = openSignIn(context)
    /**
     * user is not passed on; only clearStack reaches openSignIn. The three navigate overloads
     * differ by parameter types: navigate(ctx, true) goes to openHomePage, navigate(ctx, "x",
     * true) goes to openSignIn, and navigate(ctx, map) goes to showTicketProof.
     */
    fun navigate(context: Context, user: String, clearStack: Boolean) = openSignIn(context, clearStack = clearStack)
    fun openInitialScreen(context: Context) = startMainActivity(context)
    fun openFirstAccess(context: Context) = openOnboarding(context)
    /**
     * isFromLogin defaults to false, so openHome(ctx) is the same call as openHomePage(ctx,
     * false).
     */
    fun openHome(context: Context, isFromLogin: Boolean = false) = openHomePage(context, isFromLogin)
    /**
     * navigateToLoading is passed on as isFromLogin: navigateHome(ctx, true) calls
     * openHomePage(ctx, true).
     */
    fun navigateHome(context: Context, navigateToLoading: Boolean) = openHomePage(context, navigateToLoading)
    fun navigate(context: Context, isFromLogin: Boolean) = openHomePage(context, isFromLogin)
    /**
     * This alias and the five after it all pass isFromLogin false. gotoHome drops its document,
     * and goToAccount and goToLoans make the same call as the rest.
     */
    fun navigateBackToHome(context: Context) = openHomePage(context, false)
    fun openMainScreen(context: Context) = openHomePage(context, false)
    fun gotoHome(context: Context, document: String) = openHomePage(context, false)
    fun restartToHome(context: Context) = openHomePage(context, false)
    fun goToAccount(context: Context) = openHomePage(context, false)
    fun goToLoans(context: Context) = openHomePage(context, false)
    fun goToInvestments(context: Context) = openInvestmentHome(context)
    fun navigate(context: Context, args: Map<String, Any?>) = showTicketProof(context, args)
    fun openUnico(context: Context, document: String) = openFaceRecognition(context, document)
    fun openOcr(context: Context, document: String, isNonAccount: Boolean) = openUnicoSelfieFlow(context, document, isNonAccount)
    fun openDocumentScan(context: Context, transactionId: String, processType: String) =
        openUnicoDocumentFlow(context, transactionId, processType)
    /**
     * Makes exactly the same call as openDocumentScan.
     */
    fun openProcessResult(context: Context, transactionId: String, processType: String) =
        openUnicoDocumentFlow(context, transactionId, processType)
    fun openDocumentResult(context: Context, transactionId: String) = openUnicoSuccessFlow(context, transactionId)
    /**
     * Despite its name, this forwards to openCreatePassword with the same document string.
     */
    fun openDocumentFlow(context: Context, document: String) = openCreatePassword(context, document)
    fun openSignupMaxima(context: Context, document: String) = openSignUp(context, document)
    /**
     * openSignupMaxima and openMaximaFlow both forward to openSignUp unchanged.
     */
    fun openMaximaFlow(context: Context, document: String) = openSignUp(context, document)
    fun openSignupEpv(context: Context, document: String) = openEpvSignUp(context, document)
    fun openCardsHome(context: Context, enabled: Boolean) = openBankCards(context, enabled)
    fun openCreditPayment(context: Context, data: VehicleDetailModel) = openCreditCard(context, data)
    fun openWebView(context: Context, url: String, title: String, identifier: SettingsIdentifier, isGetUrl: Boolean) =
        openSettingsTerms(context, url, title, identifier, isGetUrl)
    /**
     * A call with one positional Boolean picks this overload, because Kotlin prefers a candidate
     * that needs no default values. So openProfile(ctx, true) calls openProfile(ctx, false, true),
     * setting fromNewSettings and never requestRegistrationUpdate.
     */
    fun openProfile(context: Context, isOpenedFromFloatingButton: Boolean) =
        openProfile(context, requestRegistrationUpdate = false, fromNewSettings = isOpenedFromFloatingButton)
    /**
     * Both flags default to false, so openFeedback(ctx, msg) is openFlutterModal(ctx, msg, false,
     * false). openDocumentError below requires both flags to be given.
     */
    fun openFeedback(context: Context, errorMessage: String?, isUnico: Boolean = false, isErrorInProcess: Boolean = false) =
        openFlutterModal(context, errorMessage, isUnico, isErrorInProcess)
    fun openDocumentError(context: Context, errorMessage: String?, isUnico: Boolean, isErrorInProcess: Boolean) =
        openFlutterModal(context, errorMessage, isUnico, isErrorInProcess)
    fun authenticateTransaction(context: Context, onResult: (result: String) -> Unit) =
        openFourDigitsTransactions(context, onResult)
    fun transactionTokenIntent(context: Context): Intent = buildPasswordCheckIntent(context)
    /**
     * All four arguments pass through unchanged, nullable ones included; how null is handled is up
     * to openPixStatement.
     */
    fun openPixHome(context: Context, routeName: String?, statement: PixStatementResponse?, accountInfo: AccountInfo?) =
        openPixStatement(context, routeName, statement, accountInfo)
    fun openReceiptDetails(context: Context, id: String?) = openReceipt(context, id)
    /**
     * serviceName and accountInfo may be null here, and they reach openServiceByName as given.
     */
    fun openHomeAction(context: Context, serviceName: String?, accountInfo: AccountInfo?) =
        openServiceByName(context, serviceName, accountInfo)
}
