package pix

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key.ConfirmKeyState
import br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key.OtpKeyPixSender
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyResult
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyViewModel
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysState
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysViewModel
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

/** Jobs 32 and 33: the client's PIX keys are listed and one deleted; an e-mail key is registered after its code is confirmed. */
@RunWith(RobolectricTestRunner::class)
class PixKeysJobTest {
    private val server = BankServer()
    private val account = AccountInfo(branchCode = "0001", accountNumber = "12345")

    @Before
    fun setUp() {
        PixRoutes.install(server)
        server.start()
        services = AppServices.start()
        PixRoutes.keys.clear()
    }

    @After
    fun tearDown() = server.shutdown()

    private lateinit var services: Services

    private fun services() = services

    @Test
    fun keysAreListedInSectionsAndTheChosenOneIsDeleted() = runBlocking {
        PixRoutes.keys["0001/12345"] = mutableListOf(PixRoutes.Key("12345678909", "CPF", "CADASTRADO"), PixRoutes.Key("ana@exemplo.com", "EMAIL", "CADASTRADO"))
        val keys = MyKeysViewModel(SavedStateHandle(), services(), account)
        keys.loadTalviZo().join()
        val loaded = keys.sharedFlow.replayCache.map { it.content }.last() as MyKeysState.KeysLoaded
        assertEquals(PixKeyItem.Section("Cadastrada (2)"), loaded.sections.first())

        keys.onRequestAddKey("ana@exemplo.com")
        keys.onRequestRemoveKey().join()
        assertEquals(listOf("12345678909"), PixRoutes.keys["0001/12345"]!!.map { it.key })
    }

    @Test
    fun anEmailKeyIsRegisteredOnlyWithTheCodeSentToIt() = runBlocking {
        val otp = OtpKeyPixSender(services())
        otp.sendKeyPix(OtpSendRequestKeyPix("ana@exemplo.com", "email", "CADASTRO_CHAVE")).join()
        val sent = PixRoutes.sentCodes["email/CADASTRO_CHAVE"]!!
        otp.validateOtp(OtpValidatePixKeyRequest("email", if (sent == "000000") "000001" else "000000", "CADASTRO_CHAVE")).join()
        assertTrue(otp.sharedFlow.replayCache.last().content is ConfirmKeyState.ErrorState)
        otp.validateOtp(OtpValidatePixKeyRequest("email", sent, "CADASTRO_CHAVE")).join()
        assertTrue(otp.sharedFlow.replayCache.last().content is ConfirmKeyState.ConfirmSuccessState)

        val review = ReviewKeyViewModel(services(), account)
        review.fetchPixKey("ana@exemplo.com", "EMAIL").join()
        assertTrue(review.sharedFlow.replayCache.last().content is ReviewKeyResult.Success)
        assertEquals(listOf("ana@exemplo.com"), PixRoutes.keys["0001/12345"]!!.map { it.key })
    }

    @Test
    fun aCpfKeyWithWrongCheckDigitsIsRefused() = runBlocking {
        val review = ReviewKeyViewModel(services(), account)
        review.fetchPixKey("12345678900", "CPF").join()
        assertEquals("Chave inválida", (review.sharedFlow.replayCache.last().content as ReviewKeyResult.Failure).message)
    }
}
