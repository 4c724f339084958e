package ana

import android.app.Application
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.account2.AccountRepository
import app.investment.di.InvestmentModules
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.submitTypedBilletLine
import testing.waitUntil

/** The billet screens' analytics: each screen's event is logged to Firebase Analytics, and the flow's AppsFlyer event, failed on a refused line, is sent by AppsFlyerWorkManager (WorkManager's test driver) when the user leaves the flow. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {
    private val server = BankServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The billet screens' reducers, as the application registers them.
        loadKoinModules(InvestmentModules.investmentModule)
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        AccountRepository.getInstance(app).accountInfo = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "123456")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
    }

    @Test
    fun billetScreensEventsReachFirebaseAndAppsFlyer() {
        // A line whose first field's check digit is wrong: the bank refuses it.
        val (activity, host) = submitTypedBilletLine("00190500964014481606906809350314337370000000100")
        waitUntil { app.getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE).getString("preferences_new_appsflyer", "")!!.contains("Insucesso") }
        host.navController.popBackStack()
        waitUntil { host.navController.currentDestination?.id == R.id.renneViaScanFragment }
        activity.onBackPressed()

        waitUntil { ShadowLog.getLogsForTag("ANALYTICS").any { "EVENT-NAME:  BILL_PAYMENTS " in it.msg } }
        val sent = ShadowLog.getLogsForTag("ANALYTICS").single { "EVENT-NAME:  BILL_PAYMENTS " in it.msg }.msg
        assertTrue(sent, listOf("Status=Insucesso", "00190500964014481606906809350314337370000000100").all { it in sent })
        // The screens' own log line follows each FirebaseAnalytics.logEvent call; the scan screen logged again when it came back.
        assertEquals(listOf("pagar_boleto_escanear_codigo", "pagar_boleto_informar_codigo", "pagar_boleto_escanear_codigo"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg })
    }
}
