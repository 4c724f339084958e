/*
 * Module-internal Koin definition lambda that builds a HomeCardsViewModel, with its CardApi
 * resolved from the current scope.
 */
package app.cards.di

import api.CardApi
import app.home.cards.HomeCardsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val HomeCardsViewModelDefinition: Scope.(parameters: ParametersHolder) -> HomeCardsViewModel =
    { HomeCardsViewModel(get<CardApi>()) }
