package ana

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import testing.startWorkManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AndroidKeyStoreForTests
import java.util.concurrent.Executors

/** The AppsFlyer event cache: an abandoned flow expires, and WorkManager's worker sends every cached event. */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerCacheTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        AndroidKeyStoreForTests.install()
        stopKoin()
        startKoin { androidContext(app) }
        startWorkManager(Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() = stopKoin()

    private fun sent(event: String) = ShadowLog.getLogsForTag("ANALYTICS").map { it.msg }.filter { "EVENT-NAME:  $event " in it }

    @Test
    fun expiryMarksTheLastFlowAndTheWorkerSendsEveryCachedEvent() {
        AppsFlyerCacheStore.setStatusExpired(app)
        assertFalse(prefs.contains("preferences_new_appsflyer"))

        AppsFlyerCacheStore.putValue(app, AnalyticsEvent.LOGIN, "Etapa", "senha")
        AppsFlyerCacheStore.setStatusSuccess(app, AnalyticsEvent.LOGIN)
        AppsFlyerCacheStore.putValue(app, AnalyticsEvent.PIX_MY_KEYS, "Etapa", "lista")
        AppsFlyerCacheStore.setStatusExpired(app)
        val deadline = System.currentTimeMillis() + 20_000
        while (prefs.contains("preferences_new_appsflyer") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(1, sent("LOGIN").size)
        assertTrue(sent("LOGIN")[0], "Status=Sucesso" in sent("LOGIN")[0])
        assertTrue(sent("PIX_MY_KEYS")[0], "Status=Expirado" in sent("PIX_MY_KEYS")[0])
        assertFalse(prefs.contains("preferences_new_appsflyer"))
    }
}
