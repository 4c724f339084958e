/*
 * Registers four view models with Koin, and each constructor dependency is resolved from the Koin
 * graph through get() when the view model is created.
 */
package app.di4

import androidx.lifecycle.SavedStateHandle
import app.balance.BalanceViewModel
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FavoredContactsViewModel
import br.com.dorvolio.ib.commons.ui.pix_limits.listLimit.PixLimitsListFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ia.ChangeLimitViewModel

val appModule = module {
    viewModel { BalanceViewModel(application = get()) }
    viewModel { PixLimitsListFlow(services = get()) }
    viewModel { ChangeLimitViewModel(services = get()) }
    // Callers must pass the SavedStateHandle as a parameter when they request this view model;
    // only service comes from the graph.
    viewModel { (handle: SavedStateHandle) -> FavoredContactsViewModel(savedState = handle, service = get()) }
}
