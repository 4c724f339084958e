/*
 * Koin definition lambda that builds a ServiceViewModel, injecting the CardApi resolved from the
 * scope it runs in.
 */
package app.cards.di

import api.CardApi
import app.viewmodel.ServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServiceViewModelDefinition: Scope.(parameters: ParametersHolder) -> ServiceViewModel =
    { ServiceViewModel(get<CardApi>()) }
