package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.navigation.IAppNavigator as AppNavigator

internal class BilletDetailsServiceLazy(
    private val callbacks: ComponentCallbacks
) : () -> AppNavigator {
    /**
     * Resolves again on every call. Nothing is cached here.
     */
    override fun invoke(): AppNavigator {
        return callbacks.getKoin().get<AppNavigator>(AppNavigator::class, null, null)
    }
}
