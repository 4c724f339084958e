/*
 * Builds CardApi from a small Koin application holding the cards Retrofit setup and service
 * definitions. Runs RequestViewModel.fetchAddress against a BankServer with the cards routes, then
 * reads the resulting states from the view model's replay cache.
 */
package cards

import api.CardApi
import app.cards.di.RetrofitServiceDefinition
import app.cards.di.RetrofitSetup
import app.duplicate.request.RequestState
import app.duplicate.request.RequestViewModel
import app.duplicate.request.fetchAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.CardsRoutes

/** The debit card request's first step (the delivery address) through the cards Retrofit setup and RequestHandler. */
@RunWith(RobolectricTestRunner::class)
class CardsAddressTest {
    private val server = BankServer()
    private lateinit var viewModel: RequestViewModel

    @Before
    fun setUp() {
        CardsRoutes.install(server)
        server.start()
        // A new Koin application per test gives each run its own Retrofit and CardApi singletons.
        val koin = koinApplication {
            modules(module {
                single(definition = RetrofitSetup)
                single(definition = RetrofitServiceDefinition)
            })
        }.koin
        viewModel = RequestViewModel(koin.get<CardApi>())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Only the states the flow still replays are visible here, each unwrapped from its content.
     */
    private fun states() = viewModel.state.replayCache.map { it.content }

    @Test
    fun addressOnFileIsLoaded() = runBlocking {
        // With an address on file, the route returns it and the loaded state carries the same
        // text.
        CardsRoutes.address = "Rua das Flores, 10 - São Paulo"
        viewModel.fetchAddress()
        val loaded = states().last() as RequestState.AddressLoaded
        assertEquals("Rua das Flores, 10 - São Paulo", loaded.address)
    }

    @Test
    fun serverRefusalEndsInErrorAndStopsLoading() = runBlocking {
        CardsRoutes.address = null
        viewModel.fetchAddress()
        // Destructuring takes the first two replayed states, so the error must come before the
        // state that turns loading off.
        val (error, loading) = states()
        assertTrue(error is RequestState.Error)
        assertEquals(false, (loading as RequestState.Loading).isLoading)
    }
}
