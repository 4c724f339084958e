/*
 * Resolves UserValidationViewModel through Koin from the store of the owner returned by function,
 * using the fragment's default creation extras and Koin scope. With ActivityProvider that owner is
 * the host activity, and the store is only read when invoked.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import user.validation.UserValidationViewModel

class SharedViewModelProvider<T : ViewModelStoreOwner>(
    val fragment: Fragment,
    val function: () -> T
) : () -> Any {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        val viewModelStore = function().viewModelStore
        return resolveViewModel(
            UserValidationViewModel::class,
            viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
