/*
 * Tests two event caches kept in shared preferences. AppsFlyerCacheStore uses file
 * shared_preferences.file_key, key preferences_new_appsflyer, and its worker logs under ANALYTICS.
 * AppsFlyerEventRegistrar uses file bm_preferences, and its worker logs under BMANALYTICS. Each
 * test fills a cache, sets statuses, expires the session, waits for the worker's single run to
 * succeed and then reads the sent events from ShadowLog. SynchronousExecutor makes enqueued work
 * run on the thread that starts it.
 */
package ana

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.prefs.PreferencesManager
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AppsFlyerEventRegistrar
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager
import br.com.evravik.bmanalytics.core.appsflyer.BMAppsFlyerWorkManager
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.AndroidKeyStoreForTests
import testing.waitUntil

/** The two AppsFlyer event caches: on expiry the last flow is marked expired, and each cache's worker, run by WorkManager's test driver, sends every cached event with its status. */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerCacheTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        AndroidKeyStoreForTests.install()
        // stopKoin comes first because startKoin throws if a Koin application from an earlier test
        // is still running.
        stopKoin()
        startKoin { androidContext(app) }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The pattern has a trailing space after the event name, so LOGIN cannot also match a longer
     * name that starts with it.
     */
    private fun sent(tag: String, event: String) = ShadowLog.getLogsForTag(tag).map { it.msg }.filter { "EVENT-NAME:  $event " in it }

    private fun ranOnce(worker: Class<*>) {
        // singleOrNull is null when no work item or several carry the tag, so the wait also
        // requires that the worker was enqueued exactly once.
        waitUntil { WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun expiryMarksTheLastFlowAndTheWorkerSendsEveryCachedEvent() {
        // Expiring an empty cache writes nothing, so the key stays absent.
        AppsFlyerCacheStore.setStatusExpired(app)
        assertFalse(prefs.contains("preferences_new_appsflyer"))

        AppsFlyerCacheStore.putValue(app, AnalyticsEvent.LOGIN, "Etapa", "senha")
        // LOGIN gets an explicit success. PIX_MY_KEYS, the last event put, has no status until the
        // expiry below marks it.
        AppsFlyerCacheStore.setStatusSuccess(app, AnalyticsEvent.LOGIN)
        AppsFlyerCacheStore.putValue(app, AnalyticsEvent.PIX_MY_KEYS, "Etapa", "lista")
        AppsFlyerCacheStore.setStatusExpired(app)
        ranOnce(AppsFlyerWorkManager::class.java)

        assertEquals(1, sent("ANALYTICS", "LOGIN").size)
        assertTrue(sent("ANALYTICS", "LOGIN")[0], "Status=Sucesso" in sent("ANALYTICS", "LOGIN")[0])
        assertTrue(sent("ANALYTICS", "PIX_MY_KEYS")[0], "Status=Expirado" in sent("ANALYTICS", "PIX_MY_KEYS")[0])
        // After sending, the worker leaves no cached key behind.
        assertFalse(prefs.contains("preferences_new_appsflyer"))
    }

    @Test
    fun expiryMarksTheLastRegistrarEventAndTheWorkerSendsThemAll() {
        // The registrar sends this stored document as CPF with digits only: 529.982.247-25 becomes
        // CPF=52998224725.
        PreferencesManager.put("biometric_cpf_cnpj", "529.982.247-25")
        val registrar = AppsFlyerEventRegistrar(app)
        registrar.appsFlyerEventValue("bm_telaveiculos", "Etapa", "lista")
        // The failure is recorded against bm_telaveiculos by its name, and the events put
        // afterwards do not change it.
        registrar.appsFlyerSetStatusFailure("Serviço indisponível", "bm_telaveiculos")
        registrar.appsFlyerEventValue("bm_cadastroveiculo", "Etapa", "formulario")
        registrar.appsFlyerEventValue("bm_pagamentodebitos", "Etapa", "resumo")
        // The session expires: the last event is marked expired and the worker is started.
        registrar.appsFlyerSetStatusExpired()
        ranOnce(BMAppsFlyerWorkManager::class.java)

        // single() also proves each event is sent exactly once.
        val failed = sent("BMANALYTICS", "bm_telaveiculos").single()
        assertTrue(failed, listOf("Status=Insucesso", "Mensagem de erro=Serviço indisponível", "CPF=52998224725").all { it in failed })
        // An event that never got a status is sent as closed, without an error message.
        val closed = sent("BMANALYTICS", "bm_cadastroveiculo").single()
        assertTrue(closed, "Status=Encerrado" in closed && "Mensagem de erro" !in closed)
        assertTrue("Status=Expirado" in sent("BMANALYTICS", "bm_pagamentodebitos").single())
        // The registrar's cache lives in its own file under its own key, and the worker's run
        // clears it.
        assertFalse(app.getSharedPreferences("bm_preferences", Context.MODE_PRIVATE).contains("bm_preferences_new_appsflyer"))
    }
}
