/*
 * A function object that resolves a RenneViaConfirmationReducer through Koin. It uses the store of
 * the owner returned by storeProducer together with the fragment's creation extras and Koin scope.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import rennevia.RenneViaConfirmationReducer
import org.koin.androidx.viewmodel.resolveViewModel

internal class ViewModelLazyProvider(
    private val fragment: Fragment,
    private val storeProducer: () -> ViewModelStoreOwner
) : () -> RenneViaConfirmationReducer {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RenneViaConfirmationReducer {
        // storeProducer is called on each invoke. Passing a different owner, such as the activity,
        // makes the reducer live in that owner's store.
        val store = storeProducer().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            RenneViaConfirmationReducer::class,
            store,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
