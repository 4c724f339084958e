/*
 * Fetches the user's home cards and emits the resulting CardsState through the view model,
 * dropping payroll cards.
 */
package app.home.cards

import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper

import br.com.evravik.cryptomaster.NativeLib

import bank.cards.navigation.CardsChannelHandler

import appcontext.AppContextHolder
import events.NoConnectionEvent

internal suspend fun loadHomeCards(viewModel: HomeCardsViewModel) {
    // Clears whatever was shown before the request starts.
    viewModel.emit(CardsState.EmptyState())

    val response = RequestHandler.callApi {
        // Decoded by the native library; falls back to an empty value
        val command = NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHM.") ?: ""
        viewModel.service.getHomeCards(command, CardsChannelHandler.enabled)
    }

    // When offline, the app-wide event is posted and the screen stays in the empty state.
    if (response.isNotConnected()) {
        AppContextHolder.getInstance().post(NoConnectionEvent())
        return
    }

    viewModel.emit(CardsState.EmptyState())

    // DoNothing and a Success with null content both leave the empty state emitted above.
    when (response) {
        is ResponseWrapper.DoNothing -> {}
        is ResponseWrapper.Error -> {
            viewModel.emit(CardsState.ErrorState(response.message))
        }

        is ResponseWrapper.Success -> {
            response.content?.let { cards ->
                val result = mutableListOf<HomeCard>()
                // A Success whose cards are all PAYROLL still emits LoadedState, with an empty
                // list.
                cards.forEach { card ->
                    if (card.cardKind != CardKind.PAYROLL) {
                        result += card
                    }
                }
                viewModel.emit(CardsState.LoadedState(result))
            }
        }
    }
}
