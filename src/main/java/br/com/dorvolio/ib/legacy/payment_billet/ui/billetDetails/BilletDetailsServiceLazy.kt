/*
 * A function object that looks up IAppNavigator from the Koin instance of the given
 * ComponentCallbacks each time it is invoked.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.navigation.IAppNavigator

internal class BilletDetailsServiceLazy(
    private val callbacks: ComponentCallbacks
) : () -> IAppNavigator {
    override fun invoke(): IAppNavigator {
        return callbacks.getKoin().get<IAppNavigator>(IAppNavigator::class, null, null)
    }
}
