/*
 * Koin definition lambda that builds a RequestViewModel for duplicate requests, using the CardApi
 * resolved from the current scope.
 */
package app.cards.di

import api.CardApi
import app.duplicate.request.RequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RequestViewModelDefinition: Scope.(parameters: ParametersHolder) -> RequestViewModel =
    { RequestViewModel(get<CardApi>()) }
