/*
 * Runs a newcomer's first access through TermsFlow against the local bank server: an anonymous
 * token, then the three terms, then a document check, then acceptance of the terms. The test reads
 * each result from the last value in the flow's replay cache.
 */
package auth

import app.di2.AppModules
import br.com.dorvolio.ib.legacy.signIn.login.register.CheckDocumentAction
import br.com.dorvolio.ib.legacy.signIn.login.register.GetTokenAnonymousAction
import br.com.dorvolio.ib.legacy.signIn.login.register.RegisterState
import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import br.com.dorvolio.ib.legacy.signIn.login.register.TermsLoadCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests

/** First access of a newcomer (anonymous token, the three terms, CPF check, terms accepted) through TermsFlow. */
@RunWith(RobolectricTestRunner::class)
class FirstAccessJobTest {
    /**
     * Each test gets its own server instance. tearDown clears the route tables that AuthRoutes
     * shares between tests.
     */
    private val server = BankServer()

    @Before
    fun setUp() {
        // Routes are installed before the server starts. The login Koin module is loaded last, so
        // TermsFlow can be resolved from GlobalContext.
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(AppModules.loginModule)
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.tokens.clear()
        AuthRoutes.acceptedAnonymous.clear()
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 s, and then fails with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        repeat(1000) { if (condition()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun newcomerChecksDocumentAndAcceptsTheThreeTerms() = runBlocking {
        val flow: TermsFlow = GlobalContext.get().get()
        // The terms arrive asynchronously after the token, so the test waits until all three are
        // non-null.
        GetTokenAnonymousAction(flow)(this)
        await { flow.primaryTerms != null && flow.secondaryTerms != null && flow.tertiaryTerms != null }

        CheckDocumentAction(flow, "123.456.789-09")(this)
        // The last replayed event carries the check's result. A newcomer's document gives the
        // SIGNUP_CLIENTE_NOVO action.
        val checked = flow.sharedFlow.replayCache.last().content as RegisterState.SuccessCheckDocument
        assertEquals("SIGNUP_CLIENTE_NOVO", checked.successCheckDocument.action)

        // This takes the bare digits, while the check above took the masked CPF.
        TermsLoadCoroutine(flow, "12345678909")(this)
        assertEquals(RegisterState.Idle, flow.sharedFlow.replayCache.last().content)
        // The server records the accepted keys per document as a set, so the order of acceptance
        // does not matter.
        assertEquals(setOf(flow.primaryTerms!!.key, flow.secondaryTerms!!.key, flow.tertiaryTerms!!.key),
            AuthRoutes.acceptedAnonymous["12345678909"])
    }
}
