/*
 * Sealed set of card-screen states, so a when over them can be exhaustive; ErrorState takes its
 * message only as a constructor parameter, not as a property.
 */
package app.home.cards

import br.com.evravik.bmbankcards.models.HomeCard
import home.services.ServiceItem

sealed class CardsState {
    class ErrorState(message: String) : CardsState()
    class EmptyState : CardsState()
    class LoadedState(val cards: List<HomeCard>) : CardsState()

    class ServicesState(
        val services: List<ServiceItem>,
        val card: HomeCard,
        val enabled: Boolean,
        val visible: Boolean,
        val animated: Boolean,
    ) : CardsState()
}
