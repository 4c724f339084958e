@file:OptIn(KoinInternalApi::class)

package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

import app.navigation.IAppNavigator as AppNavigator

/**
 * Looks up AppNavigator in the callbacks' scope on each call, with no qualifier.
 */
class KoinInjectSecond(private val callbacks: ComponentCallbacks) : Function0<AppNavigator> {
    override fun invoke(): AppNavigator = callbacks.getKoinScope().get(
        AppNavigator::class,
        null,
        null)
}
