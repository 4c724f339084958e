/*
 * Koin definition lambda that builds a VisualizePasswordViewModel, supplying it with the CardApi
 * resolved from the current scope.
 */
package app.cards.di

import api.CardApi
import visualizepassword.VisualizePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val VisualizePasswordViewModelDefinition: Scope.(parameters: ParametersHolder) -> VisualizePasswordViewModel =
    { VisualizePasswordViewModel(get<CardApi>()) }
