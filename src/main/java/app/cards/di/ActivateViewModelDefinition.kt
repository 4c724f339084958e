/*
 * Koin definition lambda that builds an ActivateViewModel around the CardApi resolved from the
 * current scope.
 */
package app.cards.di

import api.CardApi
import app.activate.ActivateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ActivateViewModelDefinition: Scope.(parameters: ParametersHolder) -> ActivateViewModel =
    { ActivateViewModel(get<CardApi>()) }
