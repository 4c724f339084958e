/*
 * Koin definition lambda that produces a CardBlockViewModel and resolves its CardApi dependency
 * from the scope it runs in.
 */
package app.cards.di

import api.CardApi
import app.blockcard.CardBlockViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BlockCardViewModelDefinition: Scope.(parameters: ParametersHolder) -> CardBlockViewModel =
    { CardBlockViewModel(get<CardApi>()) }
