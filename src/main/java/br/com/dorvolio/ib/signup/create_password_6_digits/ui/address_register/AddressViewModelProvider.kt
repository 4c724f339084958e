package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import addressregister.AddressRegisterViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import outline.Outlines

/**
 * Resolves AddressRegisterViewModel from the store of the owner returned by function, using the
 * fragment's creation extras and Koin scope. The store is read only when this is first invoked.
 */
class AddressViewModelProvider<T : ViewModelStoreOwner>(
    val fragment: Fragment,
    val function: () -> T
) : () -> Any {
    override fun invoke(): Any {
        val viewModelStore = function().viewModelStore
        return Outlines.resolveViewModel(
            AddressRegisterViewModel::class.java,
            viewModelStore,
            "viewModelStore",
            viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
