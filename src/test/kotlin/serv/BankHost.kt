package serv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.Connectivity
import app.network.appModule
import contract.AppDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import stubs.server.AcctRoutes
import stubs.server.BankServer
import stubs.server.ServRoutes
import testing.AndroidKeyStoreForTests
import testing.TestAppDelegate
import testing.freshClickDebounce
import testing.startFirebase

/**
 * For the services and account job tests: the bank server stand-in with their routes, and Koin holding the
 * app's own network module (interceptor, Retrofit, Services) pointed at it, with the device's
 * connectivity and the application's delegate that the network code reads.
 */
object BankHost {
    fun start(server: BankServer, vararg modules: Module): Koin {
        AndroidKeyStoreForTests.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        startFirebase()
        freshClickDebounce()
        ServRoutes.install(server)
        AcctRoutes.install(server)
        server.start()
        stopKoin()
        return startKoin {
            androidContext(context)
            modules(listOf(appModule, module {
                single<Connectivity> { Connectivity { true } }
                single<AppDelegate> { TestAppDelegate }
            }) + modules)
        }.koin
    }
}
