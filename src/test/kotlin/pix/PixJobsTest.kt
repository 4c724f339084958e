/*
 * Drives the PIX limits, e-mail key confirmation and favoured contacts flows through the Services
 * object taken from Koin, against the stub server's PIX routes. Each flow publishes states on a
 * shared flow, and each check reads the last replayed state after the call's job is joined or, for
 * the contacts, after polling with waitUntil. The server-side maps PixRoutes.limits, sentCodes,
 * keys, favored and historic both seed each case and prove what was sent; teardown empties keys,
 * favored and historic.
 */
package pix

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.models.TransferType
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FavoredContactsViewModel
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.fetchFavoredContacts
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.loadFavoredContacts
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit.ChangeLimitState
import br.com.dorvolio.ib.commons.ui.pix_limits.listLimit.PixLimitsListFlow
import br.com.dorvolio.ib.commons.ui.pix_limits.listLimit.PixLimitsState
import br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key.ConfirmKeyState
import br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key.OtpKeyPixSender
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyResult
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyViewModel
import ia.ChangeLimitViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.PixRoutes
import testing.AppNetworkForTests
import testing.waitUntil
import java.math.BigDecimal

/** An e-mail key confirmed by code, a limit change, a favoured contact removed, through the app's Services. */
@RunWith(RobolectricTestRunner::class)
class PixJobsTest {
    private val server = BankServer()
    private lateinit var services: Services

    @Before
    fun setUp() {
        PixRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        services = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PixRoutes.keys.clear()
        PixRoutes.favored.clear()
        PixRoutes.historic.clear()
    }

    @Test
    fun perTransactionLimitIsRaisedAndAnExcessiveOneRefused() = runBlocking {
        val limits = PixLimitsListFlow(services)
        limits.fetchLimits()
        // first throws if no limit item has productID PIX_DIURNO.
        val day = (limits.sharedFlow.replayCache.last().content as PixLimitsState.Content).items.first { it.productID == "PIX_DIURNO" }

        // MaxTransaction selects that item's per-transaction limit as the one being changed.
        val change = ChangeLimitViewModel(services).apply { selectedLimit = EditPixLimit.MaxTransaction(day) }
        change.amountInput.value = BigDecimal("2000.00")
        change.updateLimit(day).join()
        val done = change.sharedFlow.replayCache.last().content as ChangeLimitState.SuccessState
        assertEquals(BigDecimal("2000.00"), done.newLimit)
        assertEquals(BigDecimal("2000.00"), PixRoutes.limits["PIX_DIURNO"]!!.maxTransaction)

        change.amountInput.value = BigDecimal("9000.00")
        // 9000.00 is refused, and the stored limit still reads 2000.00 from the first change, so a
        // refusal writes nothing.
        change.updateLimit(day).join()
        assertTrue(change.sharedFlow.replayCache.last().content is ChangeLimitState.ErrorState)
        assertEquals(BigDecimal("2000.00"), PixRoutes.limits["PIX_DIURNO"]!!.maxTransaction)
    }

    @Test
    fun emailKeyIsRegisteredOnlyAfterTheCodeSentToIt() = runBlocking {
        val otp = OtpKeyPixSender(services)
        otp.sendKeyPix(OtpSendRequestKeyPix("ana@exemplo.com", "EMAIL", "PIX_KEY")).join()
        val sent = PixRoutes.sentCodes["EMAIL/PIX_KEY"]!!
        // A wrong code made from the sent one: add 1 modulo 1,000,000 and zero-pad to six digits,
        // so 123456 gives 123457 and 999999 gives 000000; toInt requires the sent code to be
        // numeric.
        otp.validateOtp(OtpValidatePixKeyRequest("EMAIL", "%06d".format((sent.toInt() + 1) % 1_000_000), "PIX_KEY")).join()
        assertTrue(otp.sharedFlow.replayCache.last().content is ConfirmKeyState.ErrorState)
        otp.validateOtp(OtpValidatePixKeyRequest("EMAIL", sent, "PIX_KEY")).join()
        assertTrue(otp.sharedFlow.replayCache.last().content is ConfirmKeyState.ConfirmSuccessState)

        val review = ReviewKeyViewModel(services, AccountInfo(branchCode = "0001", accountNumber = "123456"))
        // The key review registers the e-mail key for 0001/123456 only after the code has been
        // confirmed.
        review.fetchPixKey("ana@exemplo.com", "EMAIL").join()
        assertTrue(review.sharedFlow.replayCache.last().content is ReviewKeyResult.Success)
        assertEquals(listOf("EMAIL"), PixRoutes.keys["0001/123456"]!!.map { it.type })
    }

    @Test
    fun pixFavouredContactIsListedAndRemoved() = runBlocking {
        PixRoutes.favored += listOf(mapOf("id" to 1, "nome" to "Bruno Lima", "tipoTransferencia" to "pix", "chavePix" to "bruno@exemplo.com"),
            mapOf("id" to 2, "nome" to "Carla Dias", "tipoTransferencia" to "externalTransfer"))
        // With transferType PIX only the pix contact is kept; the external transfer contact is
        // left out.
        val contacts = FavoredContactsViewModel(SavedStateHandle(), services).apply { transferType = TransferType.PIX }
        contacts.fetchFavoredContacts()
        assertEquals(listOf("Bruno Lima"), contacts.cacheFavored!!.map { it.name })
        waitUntil { contacts.historicFavored != null } // the recent list that a loaded favored list launches
        // Added after the first recent list has loaded, so its later appearance proves the list
        // was fetched again.
        PixRoutes.historic += mapOf("id" to 3, "nome" to "Davi Rocha", "tipoTransferencia" to "pix", "chavePix" to "davi@exemplo.com")

        // Removes the contact with id 1 on the server, leaving only id 2.
        contacts.loadFavoredContacts(1)
        assertEquals(listOf(2), PixRoutes.favored.map { it["id"] })
        // the removal's refresh ends with the recent list again, so no request outlives the test
        waitUntil { contacts.historicFavored!!.any { it.name == "Davi Rocha" } }
    }
}
