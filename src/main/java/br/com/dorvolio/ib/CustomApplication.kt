/*
 * Acts as the Android application object: it pre-warms a cached Flutter engine, starts Koin with
 * the app's module list, sets up Firebase, EventBus and AppsFlyer, and answers the AppDelegate
 * queries for user agent, version and base URL. It also listens to every activity's lifecycle to
 * enforce an inactivity timeout. Each pause stores a millisecond timestamp under "time_id". Each
 * resume, while "is_logged" is true, compares that timestamp with the current time. When the gap
 * is too large, the task's activities are finished, login and session flags are cleared, and the
 * navigator opens the session-expired screen.
 */
package br.com.dorvolio.ib

import app.model.callbacks.AccountInfoCallback
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.evravik.bmanalytics.core.BMAppsFlyerEventsImpl
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.notification.NotificationActivity
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import br.com.dorvolio.ib.valrovia.QualaTiaActivity
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.recharge.RechargeActivity
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import br.com.dorvolio.ib.settings.service_packs.ServicePackActivity
import br.com.dorvolio.ib.settings.term.SettingsTermsWebViewActivity
import br.com.dorvolio.ib.signup.create_password_6_digits.CreatePassword6DigitsActivity
import br.com.dorvolio.ib.signup.maxima.SignUpActivity
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import components.ComponentRegistry
import contract.AppDelegate
import app.navigation.IAppNavigator
import app.di2.AppModules
import app.deeplink.flow.DeepLinkResolver
import flutter.user.LookupKey as FlutterEngineHolder
import app.investment.di.InvestmentModules
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.network.ApiInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import app.prefs.PreferencesManager
import app.session.SessionFlags
import app.bus.KoinStartup
import app.bus.ServicesModule
import app.bus.SubscriberIndex
import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AppsFlyerRegistrarHolder
import appsflyer.cache.AppsFlyerEventRegistrar

/**
 * Registers itself as its own ActivityLifecycleCallbacks in onCreate, so the pause and resume
 * handlers below run for every activity of the process.
 */
open class CustomApplication : Application(), AppDelegate, Application.ActivityLifecycleCallbacks {

    private val buildNumber = 1607522265
    private val versionName = "3.7.6"
    private val packageName = "br.com.samplebank.ib"
    /**
     * The user agent is built from versionName, packageName, buildNumber and the device's Android
     * release, keeping the spaces exactly as written.
     */
    override fun getUserAgent(): String {
        return "samplebankdigital/ $versionName ($packageName; build: $buildNumber; ANDROID ${Build.VERSION.RELEASE} )"
    }

    /**
     * The ApiInterceptor is fetched from the global Koin context, so this only works after
     * startKoin has run in onCreate; if NativeLib.dc returns null or the text is not a valid URL,
     * baseUrl becomes null.
     */
    override fun configureBaseUrl(debug: Boolean) {
        val apiInterceptor = GlobalContext.get().get<ApiInterceptor>()
        apiInterceptor.baseUrl = if (debug) {
            NativeLib.dc("aHR0cHM6Ly9wcml2YXRlLWQ0YTU4Yy1iYW5jb21hc3Rlci5hcGlhcnktbW9jay5jb20v")
                ?.toHttpUrlOrNull()
        } else {
            NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv")
                ?.toHttpUrlOrNull()
        }
    }

    /**
     * Binds this application as AppDelegate and maps three interfaces to factory objects, which
     * ignore Koin scope and parameters, as singletons.
     */
    val koinModule = module {
        single<AppDelegate> { this@CustomApplication }
        single<IAppNavigator>(definition = DefaultServiceFactory)
        single<AccountInfoCallback>(definition = EngineHolderFactory)
        single<DeepLinkResolver>(definition = ComponentFactory)
    }

    override fun getAppPackage() = packageName
    override fun getBuildNumber() = buildNumber
    override fun getVersionName() = versionName

    /**
     * Resolved lazily from Koin on first access in onActivityResumed, after startKoin in onCreate
     * has loaded the modules.
     */
    private val navigator: IAppNavigator by inject()

    override fun onCreate() {
        super.onCreate()

        // Pre-warm engine
        FlutterEngine(this).also {
            FlutterEngineHolder.fEngine = it
            it.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )
        }
        // Cache
        FlutterEngineCache.getInstance().put("f_engine", FlutterEngineHolder.fEngine)

        // Joins the fixed module list with the SignUpActivity and CreatePassword6DigitsActivity
        // lists; everything resolved through Koin later, including navigator and configureBaseUrl,
        // depends on startKoin having loaded them.
        val servicesModule = module(moduleDeclaration = ServicesModule)
        val modules = listOf(
            koinModule,
            app.network.appModule,
            AppModules.loginModule,
            InvestmentModules.investmentModule,
            CheckPasswordActivity.checkPasswordModule,
            ProfileActivity.profileModule,
            app.di5.appModule,
            app.di4.appModule,
            servicesModule,
            SettingsTermsWebViewActivity.koinModule,
            MyAccountActivity.koinModule,
            ServicePackActivity.settingsModule,
            QualaTiaActivity.qualaTiaModule,
            RechargeActivity.rechargeModule,
            di.app.appModule,
            InvestmentsActivity.investmentsModule,
            NotificationActivity.notificationModule,
        ) + SignUpActivity.screens + CreatePassword6DigitsActivity.steps
        startKoin(KoinStartup(this, modules))

        // Clears the logged-in flag on every process start, so onActivityResumed skips the
        // inactivity check until "is_logged" is set true again.
        PreferencesManager.instance.remove("is_logged")
        // Each Keys value passes through NativeLib.dc; calling toString() on a null result yields
        // the text "null" rather than failing here.
        val firebaseOptions = FirebaseOptions.Builder()
            .setApplicationId(NativeLib.dc(Keys.mobilesdkAppId()).toString())
            .setApiKey(NativeLib.dc(Keys.currentKey()).toString())
            .setDatabaseUrl(NativeLib.dc(Keys.firebaseUrl()).toString())
            .setGcmSenderId(NativeLib.dc(Keys.projectNumber()).toString())
            .setStorageBucket(NativeLib.dc(Keys.storageBucket()).toString())
            .setProjectId(NativeLib.dc(Keys.projectId()).toString())
            .build()
        FirebaseApp.initializeApp(this, firebaseOptions, "[DEFAULT]")
        ComponentRegistry.initialize()
        registerActivityLifecycleCallbacks(this)

        // Installs the default EventBus with the generated SubscriberIndex; the library allows
        // only one default instance, so this must precede any EventBus.getDefault() call.
        EventBus.builder()
            .addIndex(SubscriberIndex())
            .installDefaultEventBus()

        // AppsFlyer is initialised and started with debug logging off; a one-time
        // AppsFlyerWorkManager job is then enqueued, and BMAppsFlyerEventsImpl is initialised with
        // the same key.
        val appsFlyerLib = AppsFlyerLib.getInstance()
        appsFlyerLib.setDebugLog(false)
        appsFlyerLib.init(NativeLib.dc(Keys.appsFlyer()).toString(), null, this)
        appsFlyerLib.start(this)
        val requestAppsFlyer = OneTimeWorkRequest.Builder(AppsFlyerWorkManager::class.java).build()
        WorkManager.getInstance(this).enqueue(requestAppsFlyer)
        BMAppsFlyerEventsImpl.initAppsFlyer(this, NativeLib.dc(Keys.appsFlyer()).toString(), false)
        // onActivityResumed calls this registrar on session expiry, so it has to be assigned here
        // before any resume can expire the session.
        AppsFlyerRegistrarHolder.bmAppsFlyerRegisterEvents = AppsFlyerEventRegistrar(this)
    }

    /**
     * Stamping the time on every pause means the gap measured at the next resume starts when the
     * user left the last activity.
     */
    override fun onActivityPaused(p0: Activity) {
        recordTimeId()
    }

    /**
     * Stores the current wall-clock time in milliseconds under "time_id" and returns it, so
     * onActivityResumed can also use it as a fallback timestamp.
     */
    fun recordTimeId(): Long {
        val timeId = Calendar.getInstance().time.time

        PreferencesManager.instance.put(
            key = "time_id",
            timeId
        )
        return timeId
    }

    override fun onActivityResumed(activity: Activity) {

        val prefs = PreferencesManager.instance
        // A missing flag counts as logged out, and then nothing is checked.
        val isLogged: Boolean = prefs["is_logged"] ?: false

        if (isLogged) {
            val timeIdNow =
                TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().time.time)

            // With no stored timestamp, the current time is recorded and used, which gives a gap
            // of about zero and no expiry.
            val timeId = prefs.get<Long>("time_id") ?: recordTimeId()

            // Both sides are whole seconds, e.g. paused at 1,000,000 ms and resumed at 1,250,000
            // ms gives 1,250 - 1,000 = 250 seconds.
            val diff = timeIdNow - TimeUnit.MILLISECONDS.toSeconds(timeId)
            // Inactivity limit in seconds; 180 seconds when no remote interval is set
            val minuteDefault = RemoteConfigManager.instance.getSafetyInactiveMinutesInterval().let {
                // A remote value of 5 minutes gives 300 seconds, so a 250-second gap would not
                // expire; only 0 selects the 180-second default.
                if (it == 0L) 180L
                else TimeUnit.MINUTES.toSeconds(it)
            }
            // A negative gap, where the clock now reads earlier than the stored time, is handled
            // the same way as an overrun.
            if (diff > minuteDefault || diff < 0) {
                // Closes every activity in the task first; then it clears the logged flag, marks
                // AppsFlyer status expired, clears the session flag and navigates from the
                // application context.
                ActivityCompat.finishAffinity(activity)
                prefs.put(
                    key = "is_logged",
                    false
                )
                AppsFlyerCacheStore.instance.setStatusExpired(this)
                AppsFlyerRegistrarHolder.bmAppsFlyerRegisterEvents.appsFlyerSetStatusExpired()
                SessionFlags.sessionActive = false
                navigator.toSessionExpired(this@CustomApplication, finishCurrent = true, sessionExpired = true)
            }
        }
    }

    /**
     * Lifecycle callbacks not needed for the inactivity check, and the session reset hook, are
     * left empty.
     */
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
    override fun onActivityStarted(p0: Activity) {}
    override fun onActivityStopped(p0: Activity) {}
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
    override fun onActivityDestroyed(p0: Activity) {}
    override fun onSessionReset() {}

    /**
     * A screen of the login came to the foreground: the inactivity time counts from now.
     */
    override fun onForeground() {
        recordTimeId()
    }

    /**
     * Persists the flag under "IS_FAKE_USER" in PreferencesManager.
     */
    override fun setFakeUser(isFakeUser: Boolean) {
        PreferencesManager.instance.put(key = "IS_FAKE_USER", isFakeUser)
    }

    /**
     * Returns the app's private data directory from its ApplicationInfo.
     */
    override fun path(): String = applicationInfo.dataDir
}
