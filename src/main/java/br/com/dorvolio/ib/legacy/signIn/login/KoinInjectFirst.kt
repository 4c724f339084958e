package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import injection.getScope

import contract.AppDelegate

/**
 * Looks up AppDelegate in the callbacks' scope on each call, with no qualifier.
 */
class KoinInjectFirst(private val callbacks: ComponentCallbacks) : Function0<AppDelegate> {
    override fun invoke(): AppDelegate = getScope(callbacks).get(
        AppDelegate::class,
        null,
        null)
}
