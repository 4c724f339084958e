/*
 * Builds the investments view model on demand for a lazy delegate: the owner function supplies the
 * store, which must be a ViewModelStoreOwner, while the fragment supplies creation extras and its
 * Koin scope.
 */
package br.com.dorvolio.ib.investments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

internal class InvestmentsViewModelProvider(
    private val fragment: Fragment,
    private val owner: () -> Any
) : Function0<InvestmentsViewModel> {
    // Resolves the view model through Koin in the owner's store
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InvestmentsViewModel {
        // If the owner is not a store owner, this cast throws ClassCastException.
        val parentViewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        return resolveViewModel(
            InvestmentsViewModel::class,
            parentViewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
