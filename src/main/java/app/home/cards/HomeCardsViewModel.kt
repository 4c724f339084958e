/*
 * Holds the card API and the single current CardsState that loaders and builders emit.
 */
package app.home.cards

import br.com.evravik.bmcommons.core.SingleStateViewModel

import api.CardApi

class HomeCardsViewModel(
    val service: CardApi,
) : SingleStateViewModel<CardsState>()
