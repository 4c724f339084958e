@file:OptIn(KoinInternalApi::class)

package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

import app.navigation.IAppNavigator

/**
 * Looks up IAppNavigator in the callbacks' scope on each call, with no qualifier.
 */
class KoinInjectSecond(private val callbacks: ComponentCallbacks) : Function0<IAppNavigator> {
    override fun invoke(): IAppNavigator = callbacks.getKoinScope().get(
        IAppNavigator::class,
        null,
        null)
}
