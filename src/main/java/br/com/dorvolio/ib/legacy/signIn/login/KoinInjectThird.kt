package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import injection.getScope

import app.model.callbacks.AccountInfoCallback

/**
 * Looks up AccountInfoCallback in the callbacks' scope on each call, with no qualifier.
 */
class KoinInjectThird(private val callbacks: ComponentCallbacks) : Function0<AccountInfoCallback> {
    override fun invoke(): AccountInfoCallback = getScope(callbacks).get(
        AccountInfoCallback::class,
        null,
        null)
}
