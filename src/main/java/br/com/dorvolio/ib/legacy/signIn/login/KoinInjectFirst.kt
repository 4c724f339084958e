/*
 * Resolves AppDelegate from the Koin scope of the given component callbacks on every invocation,
 * with no qualifier and no parameters. The file-level opt-in is needed because the scope accessor
 * is marked as internal Koin API.
 */
@file:OptIn(KoinInternalApi::class)

package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

import contract.AppDelegate

class KoinInjectFirst(private val callbacks: ComponentCallbacks) : Function0<AppDelegate> {
    override fun invoke(): AppDelegate = callbacks.getKoinScope().get(
        AppDelegate::class,
        null,
        null)
}
