package pix

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PixKeyStatus
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysState
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.PixRoutes
import testing.AppNetworkForTests

/** Job 32: the client's keys are listed by status, and one chosen in the list is deleted. */
@RunWith(RobolectricTestRunner::class)
class MyKeysJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PixRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PixRoutes.keys.clear()
    }

    @Test
    fun keysAreListedAndOneIsDeleted() = runBlocking {
        PixRoutes.keys["0001/123456"] = mutableListOf(PixRoutes.Key("ana@exemplo.com", "EMAIL", "CADASTRADO"),
            PixRoutes.Key("+5511999990000", "PHONE", "CADASTRADO"))
        val keys = MyKeysViewModel(SavedStateHandle(), GlobalContext.get().get(), AccountInfo(branchCode = "0001", accountNumber = "123456"))
        keys.loadTalviZo().join()
        val loaded = keys.sharedFlow.replayCache.last().content as MyKeysState.KeysLoaded
        assertEquals(listOf("ana@exemplo.com", "+5511999990000"), loaded.keys.map { it.key })
        assertEquals(PixKeyStatus.CADASTRADO, loaded.keys.first().status)

        keys.onRequestAddKey("ana@exemplo.com")
        keys.onRequestRemoveKey().join()
        assertEquals(listOf("+5511999990000"), PixRoutes.keys["0001/123456"]!!.map { it.key })
        assertEquals(listOf("+5511999990000"), keys.talviZo!!.map { it.key })
    }
}
