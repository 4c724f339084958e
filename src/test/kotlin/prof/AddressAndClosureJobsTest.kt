/*
 * Runs the address form, the account-closure intro and reason view models, the terms repository
 * and the pendence screen against a BankServer whose routes come from ProfRoutes, then reads the
 * server's state back from ProfRoutes. setUp seeds ProfRoutes before the routes are installed and
 * the server started. It then starts the app network and resolves Services from Koin's global
 * context, so every view model built in a case uses that network. Each assertion reads the newest
 * state a view model replayed, through the last helper. The closure case runs its actions in
 * sequence, so each assertion sees the state the previous action left.
 */
package prof

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.settings2.TermsRepository
import app.settings2.TermsState
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.editAdress.AddressUiState
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro.LanralorIntroBlockCheck
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro.LanralorIntroState
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.DeleteAccountAction
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.FetchTorvovanAction
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.LanralorReasonState
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import closereason.ActionLanralorReasonFragmentToLanralorPendenceFragment
import closereason.ClosureReasonViewModel
import kotlinx.coroutines.runBlocking
import lanralor.navigation.LanralorIntroViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.address.EditAddressViewModel
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import java.math.BigDecimal

/** The address's term rule, the account closure and the terms, through the address, account-closure and terms screens' own view models, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddressAndClosureJobsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each case gets its own
     * server, started in setUp and stopped in tearDown.
     */
    private val server = BankServer()
    /**
     * Account number 12345 is the key the cases use in ProfRoutes.pendencies and blockedAccounts,
     * and the value they expect in closedAccounts.
     */
    private val account = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
    /**
     * Assigned in setUp only after AppNetworkForTests.start, so the lookup happens after the
     * network is set up.
     */
    private lateinit var services: Services

    @Before
    fun setUp() {
        // a policy the bank publishes under its (encoded) name
        ProfRoutes.termPaths += "cG9saXRpY2EtZGUtcHJpdmFjaWRhZGU."
        // Drops any saved address so addressIsRefusedWithoutTheTerm starts with no "endereco"
        // member and can assert that none appears.
        ProfRoutes.profile.remove("endereco")
        ProfRoutes.acceptedTerms.clear()
        // The routes go in before the server starts.
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // Every view model and the repository in the cases are built with this Services instance.
        services = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // The network stops before the server it talks to.
        AppNetworkForTests.stop()
        server.stop()
        // ProfRoutes is shared between cases, so these collections are emptied here or the next
        // case would see pendencies, closures or blocks left from this one.
        ProfRoutes.acceptedTerms.clear()
        ProfRoutes.pendencies.clear()
        ProfRoutes.closedAccounts.clear()
        ProfRoutes.blockedAccounts.clear()
    }

    /**
     * Takes the newest entry in the shared flow's replay cache and unwraps its content. List.last
     * throws NoSuchElementException if the view model has emitted nothing yet.
     */
    private fun <S : Any> MviViewModel<S>.last(): S = sharedFlow.replayCache.last().content

    @Test
    fun addressIsRefusedWithoutTheTerm() = runBlocking {
        val form = EditAddressViewModel(SavedStateHandle(), services)
        // The address is submitted with no responsibility term accepted first.
        form.submitAddress(ProfileAddress("Avenida Paulista", "1000", null, "Bela Vista", "São Paulo", "SP", "01310100", "R", "3550308"))
        // The cast throws ClassCastException, and so fails the case, if the last state is anything
        // but AddressUiState.Error.
        assertEquals("Termo de responsabilidade não aceito", (form.last() as AddressUiState.Error).message)
        // The refused address must not reach the server's profile.
        assertFalse(ProfRoutes.profile.has("endereco"))
    }

    @Test
    fun accountIsClosedOnlyWithoutPendencies() = runBlocking {
        val intro = LanralorIntroViewModel(SavedStateHandle(), services, account)
        // The account is not in blockedAccounts here, so the check ends in SuccessState.
        LanralorIntroBlockCheck(intro).run()
        assertTrue(intro.last() is LanralorIntroState.SuccessState)

        // The reason index and text are set before any action runs, because both actions below use
        // this view model's state.
        val reason = ClosureReasonViewModel(services, account).apply { selectedIndex = 2; selectedReason = "Não uso mais" }
        // One open pendency for account 12345 makes the fetch route to "torvovan" and the delete
        // report success false.
        ProfRoutes.pendencies["12345"] = listOf("Saldo em conta")
        FetchTorvovanAction(reason).run()
        assertEquals("torvovan", (reason.last() as LanralorReasonState.Navigation).navigationDestination)
        DeleteAccountAction(reason).run()
        assertFalse((reason.last() as LanralorReasonState.DeleteSuccess).lanralorAccountResponse.success)
        assertTrue(ProfRoutes.closedAccounts.isEmpty())

        // Once the pendencies are cleared, the same view model routes to "success", and the delete
        // succeeds and records the account once.
        ProfRoutes.pendencies.clear()
        FetchTorvovanAction(reason).run()
        assertEquals("success", (reason.last() as LanralorReasonState.Navigation).navigationDestination)
        DeleteAccountAction(reason).run()
        assertTrue((reason.last() as LanralorReasonState.DeleteSuccess).lanralorAccountResponse.success)
        assertEquals(listOf("12345"), ProfRoutes.closedAccounts)
    }

    @Test
    fun blockedAccountStaysBlockedWhenCheckedAgain() = runBlocking {
        // The account is blocked before the view model is built, so both checks see it blocked.
        ProfRoutes.blockedAccounts += "12345"
        val intro = LanralorIntroViewModel(SavedStateHandle(), services, account)
        LanralorIntroBlockCheck(intro).run()
        LanralorIntroBlockCheck(intro).run() // answered from the stored result
        assertFalse(intro.last() is LanralorIntroState.SuccessState)
    }

    @Test
    fun termsAreFetchedUnderTheNameTheScreenIsGiven() = runBlocking {
        // TermsRepository is read with the same last helper, so it emits its states through the
        // same replay cache.
        val terms = TermsRepository(services)
        // getTerms returns a job, and join waits for the fetch to finish so last sees its result
        // rather than an earlier state.
        terms.getTerms("cG9saXRpY2EtZGUtcHJpdmFjaWRhZGU.").join()
        assertEquals("http://127.0.0.1/termos/cG9saXRpY2EtZGUtcHJpdmFjaWRhZGU.", (terms.last() as TermsState.Success).response.url)
        // This name was never added to termPaths.
        terms.getTerms("bmFvLWV4aXN0ZQ..").join()
        assertTrue(terms.last() is TermsState.Error)
    }

    @Test
    fun pendenceRowShowsItsMessageAsTheTitle() {
        // The valueAccount extra is the BigDecimal the activity is opened with. The navigation
        // arguments below repeat it.
        val start = Intent(ApplicationProvider.getApplicationContext(), MyAccountActivity::class.java)
            .putExtra("valueAccount", BigDecimal("150.00"))
        // setup takes the activity through create, start and resume, so the nav host fragment
        // exists before it is looked up.
        val activity = Robolectric.buildActivity(MyAccountActivity::class.java, start).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings_my_account) as NavHostFragment).navController
        // the pendence screen as the reason screen opens it when the bank names an open pendency
        nav.navigate(R.id.lanralorPendenceFragment, ActionLanralorReasonFragmentToLanralorPendenceFragment(
            BigDecimal("150.00"), arrayOf(TorvovanValidation("Conta", "Saldo em conta"))).arguments)
        // Idling the main looper lets the navigation commit and the RecyclerView bind before the
        // first row is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only one TorvovanValidation is passed, so child 0 is its row: the message goes to
        // textTitle and the first value to textSubtitle.
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertEquals("Saldo em conta", row.findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals("Conta", row.findViewById<TextView>(R.id.textSubtitle).text.toString())
    }
}
