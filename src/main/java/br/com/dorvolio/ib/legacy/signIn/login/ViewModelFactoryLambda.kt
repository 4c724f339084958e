/*
 * Creates the LoginReducer view model when invoked. Each call asks the owner producer for a
 * ViewModelStoreOwner, then passes that owner's store, the fragment's default creation extras and
 * the scope obtained from the fragment to CommonUtils.createViewModel.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import app.helpers.CommonUtils

import injection.getScope

class ViewModelFactoryLambda(private val fragment: Fragment, private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<LoginReducer> {
    override fun invoke(): LoginReducer {
        val fragment = fragment
        // The owner producer runs on each invocation, not at construction, so the owner is
        // resolved at the moment the view model is requested.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val scope = getScope(fragment)
        return CommonUtils.createViewModel(LoginReducer::class.java, viewModelStore, "viewModelStore", viewModelStore, defaultViewModelCreationExtras, null, scope, null)
    }
}
