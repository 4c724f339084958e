package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import di.getDependencyScope
import rennevia.RenneViaConfirmationReducer
import viewmodel.createViewModel

internal class ViewModelLazyProvider(
    private val fragment: Fragment,
    private val storeProducer: () -> ViewModelStoreOwner
) : () -> RenneViaConfirmationReducer {
    /**
     * storeProducer is called each time, so the reducer lives in that owner's store, which may not
     * be the fragment's own. The creation extras and dependency scope still come from the
     * fragment.
     */
    override fun invoke(): RenneViaConfirmationReducer {
        val store = storeProducer().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        return createViewModel(
            RenneViaConfirmationReducer::class.java,
            store,
            "viewModelStore",
            store,
            extras,
            null,
            fragment.getDependencyScope(),
            null
        )
    }
}
