package auth

import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordState
import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests

/**
 * Asking for and creating the 4-digit password, their first step: whether the client has the 4-digit password decides between
 * asking for it and creating it. Both next steps encrypt the password with a key that stays
 * hidden, so the test stops there.
 */
@RunWith(RobolectricTestRunner::class)
class FourDigitPasswordJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        AuthRoutes.clients["52998224725"] = AuthRoutes.Client("Ana", fourDigitPassword = "set")
        AuthRoutes.clients["11144477735"] = AuthRoutes.Client("Bia")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.clients.clear()
    }

    @Test
    fun clientWithPasswordIsAskedForItAndOneWithoutCreatesIt() = runBlocking {
        val check = CheckHasPasswordUseCase(GlobalContext.get().get())
        check.checkHasPassword("52998224725")
        assertEquals(CheckHasPasswordState.ValidatePasswordState, check.sharedFlow.replayCache.first().content)
        check.checkHasPassword("11144477735")
        assertEquals(CheckHasPasswordState.CreatePasswordState, check.sharedFlow.replayCache.first().content)
    }
}
