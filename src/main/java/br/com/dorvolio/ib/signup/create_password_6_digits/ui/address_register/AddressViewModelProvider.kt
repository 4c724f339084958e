package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import signup.addressregister.AddressRegisterReducer
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves AddressRegisterReducer from the store of the owner returned by function, using the
 * fragment's creation extras and Koin scope. The store is read only when this is first invoked.
 */
class AddressViewModelProvider<T : ViewModelStoreOwner>(
    val fragment: Fragment,
    val function: () -> T
) : () -> Any {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        val viewModelStore = function().viewModelStore
        return resolveViewModel(
            AddressRegisterReducer::class,
            viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
