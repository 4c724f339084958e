package testing

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.network.appModule
import app.prefs.PreferencesManager
import contract.AppDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * The app's network module (Retrofit, interceptor, RequestHandler's connectivity check) on the
 * global Koin, as CustomApplication starts it, with this run's app facts in place of the
 * application's and the test keystore that the app's preferences need. Robolectric's
 * connectivity manager only records network requests, so a thread answers each one as a
 * connected device does.
 */
object AppNetworkForTests {
    fun start() {
        AndroidKeyStoreForTests.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        startFirebase()
        freshClickDebounce()
        stopKoin()
        startKoin { androidContext(app); modules(appModule, module { single<AppDelegate> { TestAppDelegate } }) }
        // What the 4-digit password step stores (CheckPasswordCollector); the interceptor sends it on guarded calls.
        PreferencesManager.put("4_digits", "Bearer 4-digit-token")
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Never stopped: requests that a test's view models still make after it ends get answered too.
        Thread {
            while (true) {
                runCatching { connectivity.networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) } }
                Thread.sleep(5)
            }
        }.apply { isDaemon = true; start() }
    }

    fun stop() = stopKoin()
}
