/*
 * Koin definition lambda that builds a CardActivationViewModel, taking its CardApi from the scope
 * the lambda runs in.
 */
package app.cards.di

import api.CardApi
import app.bankcards.activation.CardActivationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardActivationViewModelDefinition: Scope.(parameters: ParametersHolder) -> CardActivationViewModel =
    { CardActivationViewModel(get<CardApi>()) }
