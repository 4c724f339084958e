/*
 * Drives the login view model, resolved from the app's Koin modules, against the local bank
 * server. Every emitted state is recorded in states. dispatch clears that list, sends an action
 * and polls until a state of the wanted type arrives, pushing network callbacks and the main
 * looper on each round.
 */
package auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di2.AppModules
import app.login.support.LoginStates
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetDocumentNumberRequest
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousRequest
import br.com.dorvolio.ib.legacy.signIn.login.LoginAction
import br.com.dorvolio.ib.legacy.signIn.login.LoginStateType
import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AndroidKeyStoreForTests
import testing.TestKoin
import testing.startFirebase
import java.math.BigDecimal

/** The login screen's view model through the app's Koin modules and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * The fixed CPF is the client that setUp registers, with two accounts.
     */
    private val server = BankServer()
    private val cpf = "52998224725"
    private lateinit var viewModel: LoginReducer
    private val states = mutableListOf<LoginStates>()

    @Before
    fun setUp() {
        AndroidKeyStoreForTests.install()
        AuthRoutes.install(server)
        server.start()
        TestKoin.start(AppModules.loginModule)
        startFirebase()
        // The second account has 250.00 with 50.00 blocked, which the balance test expects as
        // 200.00 available.
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", accounts = mutableListOf(
            AuthRoutes.Account("0001", "1234", "Conta corrente", BigDecimal("100.00")),
            AuthRoutes.Account("0001", "5678", "Conta poupança", BigDecimal("250.00"), blocked = BigDecimal("50.00"))))
        // Gives the active network Wi-Fi transport capabilities, so connectivity checks see a
        // connection.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        viewModel = GlobalContext.get().get()
        // observeForever has no lifecycle owner, so every state is collected until Koin stops.
        viewModel.state.observeForever { states += it.content }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.stop()
        AuthRoutes.clients.clear()
        AuthRoutes.tokens.clear()
    }

    /** Waits for [condition]; the device answers the app's network requests (ConnectivityChecker) as online. */
    private fun await(condition: () -> Boolean) {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // Up to 2000 rounds of 10 ms, about 20 s. Each round calls onAvailable on a copy of the
        // registered callbacks, then idles the main looper so that posted LiveData values reach
        // the observer. runCatching absorbs a missing active network. On timeout, the message
        // lists each collected state type and message.
        repeat(2000) {
            runCatching { shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) } }
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("no state came; got ${states.map { "${it.stateType?.javaClass?.simpleName} ${it.message}" }}")
    }

    private fun dispatch(action: LoginAction, until: Any): LoginStates {
        // Clearing first means only states caused by this action are counted.
        states.clear()
        viewModel.dispatch(action)
        await { states.any { it.stateType == until } }
        // If several states of the wanted type arrive, the latest one is returned.
        return states.last { it.stateType == until }
    }

    /**
     * Stores the token and the Bearer type under the session keys. The tests call it before any
     * dispatch that needs a session.
     */
    private fun useSession(token: String) {
        PreferencesManager.put("session.access_token", token)
        PreferencesManager.put("session.token_type", "Bearer")
    }

    @Test
    fun anonymousTokenThenDocumentCheckTellsClientFromNewcomer() {
        // The anonymous token becomes the session for the two document checks that follow.
        val anonymous = dispatch(LoginAction.GetTokenAnonymous(GetTokenAnonymousRequest("clientId1", "username", "password")),
            LoginStateType.SuccessAnonymous.INSTANCE).successAnonymous!!
        useSession(anonymous.access_token)
        val known = dispatch(LoginAction.GetCheckDocument(GetDocumentNumberRequest("clientId6", cpf)), LoginStateType.SuccessCheckDocument.INSTANCE)
        // The registered CPF gets SIGNIN, and a valid but unknown CPF gets SIGNUP_CLIENTE_NOVO.
        assertEquals("SIGNIN", known.successCheckDocument!!.action)
        val newcomer = dispatch(LoginAction.GetCheckDocument(GetDocumentNumberRequest("clientId6", "12345678909")), LoginStateType.SuccessCheckDocument.INSTANCE)
        assertEquals("SIGNUP_CLIENTE_NOVO", newcomer.successCheckDocument!!.action)
    }

    @Test
    fun accountsListedAndChosenAccountGetsItsBalance() {
        useSession(AuthRoutes.openSession(cpf))
        // With an open session, ResetAction yields the account list in the order registered.
        val accounts = dispatch(LoginAction.ResetAction, LoginStateType.SuccessAccountList.INSTANCE).accountsList!!
        assertEquals(listOf("1234", "5678"), accounts.map { it.accountNumber })
        var chosen: AccountInfo? = null
        // Index 1 picks account 5678: 250.00 minus 50.00 blocked gives 200.00 available.
        viewModel.loadAccountBalance(accounts, 1) { chosen = it }
        await { chosen != null }
        // compareTo ignores scale, while BigDecimal equals treats 200.0 and 200.00 as different.
        assertEquals(0, BigDecimal("200.00").compareTo(chosen!!.available))
        assertEquals(0, BigDecimal("250.00").compareTo(chosen!!.total))
    }

    @Test
    fun pendingTermsAreAcceptedOnce() {
        useSession(AuthRoutes.openSession(cpf))
        val terms = dispatch(LoginAction.ClearAction, LoginStateType.SuccessGetTerms.INSTANCE).successGetTerms!!
        // The single pending term has the same key as the term fetched just before.
        val pending = dispatch(LoginAction.CancelAction, LoginStateType.SuccessGetTermsPending.INSTANCE).termsPending!!
        assertEquals(listOf(terms.key), pending.map { it.key })
        dispatch(LoginAction.PostTermsGeneralCondition(cpf), LoginStateType.SuccessPostTerms.INSTANCE)
        // After the acceptance is posted, asking for pending terms again returns an empty list.
        assertTrue(dispatch(LoginAction.CancelAction, LoginStateType.SuccessGetTermsPending.INSTANCE).termsPending!!.isEmpty())
    }
}
