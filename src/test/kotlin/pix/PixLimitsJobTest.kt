package pix

import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit.ChangeLimitState
import br.com.dorvolio.ib.commons.ui.pix_limits.listLimit.PixLimitsListFlow
import br.com.dorvolio.ib.commons.ui.pix_limits.listLimit.PixLimitsState
import ia.ChangeLimitViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import pay.AppServices
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.PixRoutes
import java.math.BigDecimal

/** Job 35: the PIX limits are listed and one is changed, through the app's Services. */
@RunWith(RobolectricTestRunner::class)
class PixLimitsJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PixRoutes.install(server)
        server.start()
        services = AppServices.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private lateinit var services: Services

    private fun services() = services

    @Test
    fun limitsAreListedAndTheDailyLimitIsRaised() = runBlocking {
        val list = PixLimitsListFlow(services())
        list.fetchLimits()
        val items = (list.sharedFlow.replayCache.map { it.content }.last() as PixLimitsState.Content).items
        assertEquals(listOf("PIX_DIURNO", "PIX_NOTURNO"), items.map { it.productID })

        val change = ChangeLimitViewModel(services())
        change.selectedLimit = EditPixLimit.MaxDaily(items[0])
        change.amountInput.value = BigDecimal("8000.00")
        change.updateLimit(items[0]).join()
        assertTrue(change.sharedFlow.replayCache.map { it.content }.any { it is ChangeLimitState.SuccessState })
        assertEquals(BigDecimal("8000.00"), PixRoutes.limits["PIX_DIURNO"]!!.maxDaily)
    }

    @Test
    fun aDailyLimitBelowThePerTransactionLimitIsRefused() = runBlocking {
        val list = PixLimitsListFlow(services())
        list.fetchLimits()
        val item = (list.sharedFlow.replayCache.map { it.content }.last() as PixLimitsState.Content).items[0]
        val change = ChangeLimitViewModel(services())
        change.selectedLimit = EditPixLimit.MaxDaily(item)
        change.amountInput.value = BigDecimal("10.00")
        change.updateLimit(item).join()
        assertTrue(change.sharedFlow.replayCache.map { it.content }.any { it is ChangeLimitState.ErrorState })
    }
}
