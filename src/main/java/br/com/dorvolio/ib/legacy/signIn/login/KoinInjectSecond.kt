package br.com.dorvolio.ib.legacy.signIn.login

import android.content.ComponentCallbacks

import injection.getScope

import app.navigation.IAppNavigator as AppNavigator

/**
 * Looks up AppNavigator in the callbacks' scope on each call, with no qualifier.
 */
class KoinInjectSecond(private val callbacks: ComponentCallbacks) : Function0<AppNavigator> {
    override fun invoke(): AppNavigator = getScope(callbacks).get(
        AppNavigator::class,
        null,
        null)
}
