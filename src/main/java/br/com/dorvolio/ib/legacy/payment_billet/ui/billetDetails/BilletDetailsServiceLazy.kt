package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin as getDependencyScope
import app.navigation.IAppNavigator as AppNavigator

internal class BilletDetailsServiceLazy(
    private val callbacks: ComponentCallbacks
) : () -> AppNavigator {
    /**
     * Resolves again on every call. Nothing is cached here.
     */
    override fun invoke(): AppNavigator {
        return callbacks.getDependencyScope().get<AppNavigator>(AppNavigator::class, null, null)
    }
}
