/*
 * Koin definition lambda that builds an InvoicePagingViewModel, passing it the CardApi resolved
 * from the scope it runs in.
 */
package app.cards.di

import api.CardApi
import invoice.InvoicePagingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InvoicePagingViewModelDefinition: Scope.(parameters: ParametersHolder) -> InvoicePagingViewModel =
    { InvoicePagingViewModel(get<CardApi>()) }
