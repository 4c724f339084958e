/*
 * Koin definition lambda that builds a PasswordBottomSheetViewModel, handing it the CardApi
 * resolved from the scope it runs in.
 */
package app.cards.di

import api.CardApi
import app.evnoro.PasswordBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PasswordBottomSheetViewModelDefinition: Scope.(parameters: ParametersHolder) -> PasswordBottomSheetViewModel =
    { PasswordBottomSheetViewModel(get<CardApi>()) }
