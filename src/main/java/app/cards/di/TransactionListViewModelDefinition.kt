/*
 * Koin definition lambda that builds a TransactionListViewModel, supplying it with the CardApi
 * resolved from the current scope.
 */
package app.cards.di

import api.CardApi
import app.transaction.TransactionListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TransactionListViewModelDefinition: Scope.(parameters: ParametersHolder) -> TransactionListViewModel =
    { TransactionListViewModel(get<CardApi>()) }
