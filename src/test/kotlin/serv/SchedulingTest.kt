package serv

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.SchedulingModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheduling.SchedulingFlowLambda
import scheduling.SchedulingState
import scheduling.SchedulingViewModel
import scheduling2.SchedulingContext
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import stubs.server.BankServer
import stubs.server.ServRoutes
import java.math.BigDecimal
import java.time.LocalDate

/** The scheduled payments of the next 60 days are listed, and one is cancelled. */
@RunWith(RobolectricTestRunner::class)
class SchedulingTest {
    private val server = BankServer()
    private lateinit var koin: org.koin.core.Koin

    @Before
    fun setUp() {
        koin = BankHost.start(server)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Each case reads the account back from this repository, so the cases and their view
        // models all use this same account.
        AccountRepository.getInstance(app).accountInfo = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        // The schedule list is static on the route object, so it is cleared before the two seeds
        // are added.
        ServRoutes.schedules.clear()
        ServRoutes.schedules += ServRoutes.Schedule("900", "0001", "12345", "TED", LocalDate.now().plusDays(5).toString(),
            "TED para Ana", BigDecimal("150.00"))
        ServRoutes.schedules += ServRoutes.Schedule("901", "0001", "12345", "DOC", LocalDate.now().plusDays(90).toString(),
            "DOC para Bruno", BigDecimal("80.00"))
    }

    @After
    fun tearDown() = server.stop()

    /** Lets the main looper and the view models' background requests run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 200 rounds of idling and 25 ms sleeps, about five seconds, before failing;
        // requests finish on other threads, so the main looper is idled again on each round.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("the expected state was not reached")
    }

    @Test
    fun listHoldsTheSchedulesOfTheNext60Days() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = AccountRepository.getInstance(app).accountInfo!!
        // The listing uses the ui scheduling view model, given the account and a SchedulingContext
        // built from an instance that Koin resolves.
        val viewModel = br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingViewModel(account, SchedulingContext(koin.get(), account))
        viewModel.loadSchedulings()
        waitFor { viewModel.sharedFlow.replayCache.lastOrNull()?.content is
            br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingState.Success }
        val success = viewModel.sharedFlow.replayCache.last().content as
            br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingState.Success
        // Only the TED five days ahead falls within 60 days; the DOC ninety days ahead is left
        // out.
        assertEquals(listOf("900"), success.items.map { it.nsu })
        assertEquals(SchedulingModel.SchedulingType.TED, success.items.single().paymentType)
    }

    @Test
    fun cancelRemovesTheScheduleAtTheBank() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = AccountRepository.getInstance(app).accountInfo!!
        val viewModel = SchedulingViewModel(SchedulingContext(koin.get(), account))
        val day = LocalDate.now().plusDays(5).toString()
        val ted = SchedulingModel("900", "D", day, "TED para Ana", day, day, BigDecimal("150.00"), "",
            SchedulingModel.SchedulingType.TED)
        // This is called inside runBlocking, and the replay cache is read only after the call
        // returns.
        viewModel.SchedulingFlowLambda(ted, app.resources)
        assertEquals(SchedulingState.Success, viewModel.sharedFlow.replayCache.last().content)
        assertEquals(listOf("901"), ServRoutes.schedules.map { it.nsu })
    }

    @Test
    fun cancelAnsweredWithNoContentEndsInSuccess() = runBlocking {
        // the bank may answer a cancel with a bare 204; this route is matched before the stand-in's
        val bare = BankServer()
        bare.on("DELETE", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vdGVk") {
            MockResponse().setResponseCode(204)
        }
        koin = BankHost.start(bare)
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val account = AccountRepository.getInstance(app).accountInfo!!
            val viewModel = SchedulingViewModel(SchedulingContext(koin.get(), account))
            val day = LocalDate.now().plusDays(5).toString()
            val ted = SchedulingModel("900", "D", day, "TED para Ana", day, day, BigDecimal("150.00"), "",
                SchedulingModel.SchedulingType.TED)
            viewModel.SchedulingFlowLambda(ted, app.resources)
            assertEquals(SchedulingState.Success, viewModel.sharedFlow.replayCache.last().content)
        } finally {
            // tearDown does not stop this server, so it is stopped here, even when an assertion
            // fails.
            bare.stop()
        }
    }
}
