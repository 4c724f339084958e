package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import outline.Outlines
import user.validation.UserValidationViewModel

/**
 * Resolves UserValidationViewModel from the store of the owner returned by function, using the
 * fragment's creation extras and Koin scope. Paired with ActivityProvider, it lives in the
 * activity's store.
 */
class SharedViewModelProvider<T : ViewModelStoreOwner>(
    val fragment: Fragment,
    val function: () -> T
) : () -> Any {
    override fun invoke(): Any {
        val viewModelStore = function().viewModelStore
        return Outlines.resolveViewModel(
            UserValidationViewModel::class.java,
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
