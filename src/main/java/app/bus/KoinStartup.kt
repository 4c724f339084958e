/*
 * Koin start-up block. When it is invoked with the KoinApplication, it turns on Android logging,
 * binds the application as the Android context and loads the given modules.
 */
package app.bus

import br.com.dorvolio.ib.CustomApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.module.Module

class KoinStartup(private val application: CustomApplication, private val modules: List<Module>): Function1<KoinApplication, Unit> {
    override fun invoke(app: KoinApplication) {
        app.androidLogger()
        app.androidContext(application)
        app.modules(modules)
    }
}
