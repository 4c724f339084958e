/*
 * Exercises the PIX keys list view model and the key review view model against the stub server's
 * PIX routes, where keys are stored per account under a branch/account string. One test seeds two
 * registered keys, loads them, selects one and removes it, then checks both the server's list and
 * the view model's own list. The other gives the client's profile a phone that is already a key of
 * another account, has the claiming account ask for it, then loads the holder's keys and accepts
 * the claim by its id. Teardown empties the key store and drops the phone from the profile so
 * neither test sees the other's data.
 */
package pix

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PixKeyStatus
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysState
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysViewModel
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyViewModel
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
import stubs.server.ProfRoutes
import testing.AppNetworkForTests

/** The client's keys are listed by status, one chosen in the list is deleted, and a claim of one is accepted. */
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
        ProfRoutes.profile.remove("celular")
    }

    @Test
    fun keysAreListedAndOneIsDeleted() = runBlocking {
        PixRoutes.keys["0001/123456"] = mutableListOf(PixRoutes.Key("ana@exemplo.com", "EMAIL", "CADASTRADO"),
            PixRoutes.Key("+5511999990000", "PHONE", "CADASTRADO"))
        val keys = MyKeysViewModel(SavedStateHandle(), GlobalContext.get().get(), AccountInfo(branchCode = "0001", accountNumber = "123456"))
        // The load is joined first, so the last replayed state is the loaded list.
        keys.loadTalviZo().join()
        val loaded = keys.sharedFlow.replayCache.last().content as MyKeysState.KeysLoaded
        assertEquals(listOf("ana@exemplo.com", "+5511999990000"), loaded.keys.map { it.key })
        assertEquals(PixKeyStatus.CADASTRADO, loaded.keys.first().status)
        assertEquals("Cadastrada", loaded.keys.first().section) // the section that offers the key's options, not the claim dialog

        // onRequestAddKey is called with the key's value before onRequestRemoveKey, which takes no
        // argument; the assertions show that the removal acts on that key.
        keys.onRequestAddKey("ana@exemplo.com")
        keys.onRequestRemoveKey().join()
        assertEquals(listOf("+5511999990000"), PixRoutes.keys["0001/123456"]!!.map { it.key })
        // talviZo is checked as well, so the view model's own list must drop the key without a
        // reload.
        assertEquals(listOf("+5511999990000"), keys.talviZo!!.map { it.key })
    }

    @Test
    fun claimedKeyIsHandedOverWhenItsHolderAccepts() = runBlocking {
        // The phone of the client of account 0001/123456 is a key of account 0002/654321, which that client claims.
        ProfRoutes.profile.addProperty("celular", "11999990000")
        PixRoutes.keys["0002/654321"] = mutableListOf(PixRoutes.Key("+5511999990000", "PHONE", "CADASTRADO"))
        // The claim from 0001/123456 is joined before the holder loads, so the claim already
        // exists when the holder's keys are listed.
        ReviewKeyViewModel(GlobalContext.get().get(), AccountInfo(branchCode = "0001", accountNumber = "123456")).fetchPortabilityKey("OWNERSHIP", "PHONE").join()

        val holder = MyKeysViewModel(SavedStateHandle(), GlobalContext.get().get(), AccountInfo(branchCode = "0002", accountNumber = "654321"))
        holder.loadTalviZo().join()
        val claimed = (holder.sharedFlow.replayCache.last().content as MyKeysState.KeysLoaded).keys.single()
        assertEquals(PixKeyStatus.RESPONDER_REIVINDICACAO, claimed.status)
        // claimId is set only on a claimed key; the non-null assertion fails the test if the
        // listing left it empty.
        holder.onRequestAcceptKey(claimed.claimId!!).join()
        assertEquals(emptyList<String>(), PixRoutes.keys["0002/654321"]!!.map { it.key })
        // Accepting moves the key whole: the holder's list is left empty and the key shows as
        // registered under the claiming account.
        assertEquals(listOf("+5511999990000" to "CADASTRADO"), PixRoutes.keys["0001/123456"]!!.map { it.key to it.status })
    }
}
