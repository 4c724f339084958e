package serv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.Connectivity
import app.network.appModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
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

/**
 * For the SERV and ACCT job tests: the bank server stand-in with their routes, and Koin holding the
 * app's own network module (interceptor, Retrofit, Services) pointed at it, with the device's
 * connectivity and the application's delegate that the network code reads.
 */
object BankHost {
    private val delegate = object : AppDelegate {
        override fun getUserAgent() = "test"
        override fun configureBaseUrl(debug: Boolean) = Unit
        override fun getAppPackage() = "br.com.dorvolio.ib"
        override fun getBuildNumber() = 1
        override fun getVersionName() = "1.0"
        override fun onSessionReset() = Unit
        override fun onForeground() = Unit
        override fun setFakeUser(isFakeUser: Boolean) = Unit
        override fun path() = ""
    }

    fun start(server: BankServer, vararg modules: Module): Koin {
        AndroidKeyStoreForTests.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // RequestHandler reports every answer to Crashlytics, which needs a Firebase app.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("test").build())
        ServRoutes.install(server)
        AcctRoutes.install(server)
        server.start()
        stopKoin()
        return startKoin {
            androidContext(context)
            modules(listOf(appModule, module {
                single<Connectivity> { Connectivity { true } }
                single<AppDelegate> { delegate }
            }) + modules)
        }.koin
    }
}
