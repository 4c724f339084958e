/*
 * Resolves AccountInfoCallback from the Koin scope of the given component callbacks each time it
 * is invoked, with no qualifier and no parameters. The opt-in lets the file use the scope
 * accessor, which is marked as internal Koin API.
 */
@file:OptIn(KoinInternalApi::class)

package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

import app.model.callbacks.AccountInfoCallback

class KoinInjectThird(private val callbacks: ComponentCallbacks) : Function0<AccountInfoCallback> {
    override fun invoke(): AccountInfoCallback = callbacks.getKoinScope().get(
        AccountInfoCallback::class,
        null,
        null)
}
