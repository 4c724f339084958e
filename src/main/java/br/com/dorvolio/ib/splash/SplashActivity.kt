/*
 * Splash screen that checks the device and the installed package before choosing where the app
 * starts. onCreate runs a reflectively loaded init routine, hashes the arm64 libflutter.so inside
 * the installed APK, and compares that hash with an expected digest. It then checks for an
 * emulator, for USB power with developer options on, and for root, and then either shows an error
 * or starts a Remote Config fetch. The fetch path depends on isUpgradeNeeded. continueStart
 * configures the BMEvraVik client with this activity as its BMNetworkInteract listener, then opens
 * onboarding or SignInActivity.
 */
package br.com.dorvolio.ib.splash

import actions.EmulatorAction
import actions.IntegrityErrorAction
import actions.RootDetectedAction
import actions.SplashFinishedCallback
import android.content.Intent
import android.net.Uri
import app.splash.BankingCallback
import br.com.evravik.bmbancomaster.BMEvraVik
import br.com.evravik.bmnetwork.models.BMApiGateway
import br.com.evravik.bmsecurity.models.BMClientKeysDefined
import br.com.dorvolio.ib.R
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import appcontext.AppContextHolder
import app.session.SessionActivity
import br.com.evravik.bmae.bmae
import br.com.evravik.bmnetwork.models.BMNetworkInteract
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import app.barcode.ConnectionErrorHandler
import integrity.IntegrityState
import app.analytics2.RemoteConfigFetchListener
import logging.ErrorLogger
import contract.AppDelegate
import app.navigation.IAppNavigator
import app.network.Connectivity
import org.koin.android.ext.android.inject
import app.prefs.PreferencesManager
import provider.FlutterUserProvider
import remoteconfig.ConfigFetchTask
import security.RootDetector
import app.ui.support.DualZipFile
import app.ui.support.ErrorMessage
import app.ui.support.showErrorDialog
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executors
import user.UserHolder
import java.io.File
import java.lang.reflect.Method
import java.security.MessageDigest
import kotlin.system.exitProcess

class SplashActivity : SessionActivity(), BMNetworkInteract {

    /**
     * Koin-injected; read only in onCreate to choose the connection error over the Remote Config
     * fetch.
     */
    private val connectivityChecker: Connectivity by inject()

    /**
     * Lazy Koin injection; its value is first resolved in the onboarding branch of continueStart.
     */
    internal val sessionService = inject<IAppNavigator>()

    /**
     * Lazy Koin injection; continueStart reads the user agent from it for the gateway.
     */
    internal val sessionInfo = inject<AppDelegate>()

    /**
     * A missing stored version code reads as -1, so a first run always counts as needing an
     * upgrade. Both onCreate and continueStart call this, each reading the preference afresh.
     */
    fun isUpgradeNeeded(): Boolean {
        val actualVersion = PreferencesManager.preferences.get(
            "PREF_VERSION_CODE_KEY",
            Int::class
        ) ?: -1
        // Version code of this build
        return 1607522265 > actualVersion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Establecer el UserProvider
        UserHolder.provider = FlutterUserProvider(this)

        // Loads a class by its encoded name and runs its encoded init method
        val cls: Class<*> = Class.forName(NativeLib.dc("YnIuY29tLmJhbmNvbWFzdGVyLmJtZnJpZGEuRmluYWw."))
        cls.newInstance()
        val method: Method = cls.getDeclaredMethod(NativeLib.dc("aW5pdA.."))

        // getDeclaredMethod can return a non-public method, and invoking one without this would
        // throw IllegalAccessException.
        method.isAccessible = true
        method.invoke(cls.newInstance())

        // Stays empty unless IntegrityState.libDigest holds a value, and an empty digest skips the
        // comparison below.
        var digest = ""
        val pm = packageManager
        val applicationInfo = pm.getApplicationInfo(packageName, 0)
        // Uses the first split APK when any exist, otherwise the base APK.
        val apkPath = applicationInfo.splitSourceDirs?.takeIf { it.isNotEmpty() }?.first()
                                ?: applicationInfo.sourceDir

        // Hashes the arm64 libflutter.so of the installed package for the integrity check below
        val entries = LinkedHashSet<Int>()
        // Any failure in this block is logged and does not stop onCreate; the comparison below
        // then uses whatever IntegrityState.libDigest holds.
        try {
            DualZipFile(File(File(apkPath).path)).use { zipFile ->
                val enumZipFile = zipFile.primaryZip?.entries()
                    ?: zipFile.fallbackZip?.entries()
                    ?: throw Exception("Failed to get ZipEntries")

                while (enumZipFile.hasMoreElements()) {
                    val zipEntry = enumZipFile.nextElement()
                    if (zipEntry.isDirectory) continue

                    val file = zipEntry.name

                    if (entries.size == 5) {
                        break
                    }

                    // Only entries under lib/arm64-v8a/ pass; for example,
                    // lib/armeabi-v7a/libflutter.so is skipped.
                    if (!file.startsWith("lib/") || !file.substringAfter("lib/").startsWith("arm64-v8a/")) {
                        continue
                    }

                    // Hashing happens only on devices that list arm64-v8a as supported, so on
                    // other devices libDigest is not set here.
                    if (Build.SUPPORTED_ABIS.find {abi -> abi == "arm64-v8a"} != null &&
                        zipEntry.name.contains("libflutter.so")) {

                        // Entry lookup in either archive; the result is not used
                        zipFile.primaryZip?.getEntry(zipEntry.name) ?: zipFile.fallbackZip?.getEntry(zipEntry.name)

                        val digest = MessageDigest.getInstance("MD5")
                        // The buffer size comes from the zip entry header, narrowed to Int, and
                        // readFully fills the whole entry into memory.
                        val inputBytes = ByteArray(zipEntry.size.toInt())
                        val inputStream = zipFile.primaryZip!!.getInputStream(zipEntry)
                        java.io.DataInputStream(inputStream).readFully(inputBytes)

                        // Each byte becomes two lowercase hex digits: adding 256 always gives
                        // three hex digits, and substring(1) drops the leading 1. For example,
                        // byte 0x0a gives 266, which is hex 10a, which becomes 0a.
                        IntegrityState.libDigest = digest.digest(inputBytes).joinToString("") { (256 + (it.toInt() and 0xff)).toString(16).substring(1) }

                        entries.add(0)
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("error", e.toString())
            entries.clear()
        }

        IntegrityState.libDigest?.let { digest = it }
        // The expected digest is decoded at runtime by NativeLib.dc, and only a computed,
        // non-empty digest that differs from it triggers the log and the integrity action.
        if(digest.isNotEmpty() && digest != NativeLib.dc("YjdlM2NhOTRlOTBiMDFkNTg2NGU5ZTZkZWQzNmU5Zjc.")) {
            ErrorLogger.get().log("Error integrity lib")
            runOnUiThread(IntegrityErrorAction)
        }

        // Like the integrity action, the emulator action runs through runOnUiThread without
        // returning from onCreate.
        if (bmae().isDetected()) {
            runOnUiThread(EmulatorAction)
        }

        // Quits when on USB power with developer options enabled
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = registerReceiver(null, ifilter)
        batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Defaults to -1 when no sticky battery intent is returned, which never matches
        // BATTERY_PLUGGED_USB, so the developer-options check is then skipped.
        val plugged = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            val devOptionsEnabled = Settings.Secure.getInt(
                contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
            ) != 0
            // exitProcess ends the whole process at once, with no dialog and none of the later
            // checks.
            if (devOptionsEnabled) exitProcess(0)
        }
        // The layout is set only after the checks above, so a USB exit happens before the splash
        // is drawn.
        setContentView(br.com.dorvolio.ib.R.layout.activity_splash)
        val decorView = window?.decorView
        decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // Only one branch runs: root first, then connectivity, and only the last branch starts a
        // Remote Config fetch.
        if (RootDetector.isRooted(this)) {
            // The Portuguese description says the device's system was modified and the app cannot
            // be used this way, and RootDetectedAction is passed as the dialog's action.
            showErrorDialog(
                this,
                ErrorMessage(description = "O sistema operacional deste dispositivo foi modificado e não é permitido utilizá-lo nestas condições."),
                RootDetectedAction(this),
                false,
                false
            )
        } else if (!connectivityChecker.isConnected) {
            ConnectionErrorHandler.show(AppContextHolder.context())
        } else {
            val firebaseManager = RemoteConfigManager
            val upgradeNeeded = isUpgradeNeeded()
            val splashCallback = SplashFinishedCallback(this)
            try {
                // The upgrade path runs ConfigFetchTask on a one-off single-thread executor.
                // Calling shutdown right after only blocks new submissions, so the queued fetch
                // still runs.
                if (upgradeNeeded) {
                    val remoteConfig = firebaseManager.getRemoteConfig()
                    val executor = Executors.newSingleThreadExecutor()
                    Tasks.call(executor, ConfigFetchTask(remoteConfig, 0))
                        .addOnCompleteListener(RemoteConfigFetchListener(splashCallback))
                    executor.shutdown()
                } else {
                    firebaseManager.fetchConfig(splashCallback)
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting a fetch land here, since async task
                // failures happen later. They report false to the same callback.
                splashCallback.invoke(false)
            }
        }
    }

    /**
     * The splash's continuation once Remote Config has answered (DispatchRunnable case 9).
     */
    internal fun continueStart() {
        // Uses this activity as the context, the network listener, and the source of the incoming
        // intent, so it needs an already-created activity.
        val p0 = this
        val flag = SplashActivity.FLAG_NONE
        // The gateway base URL comes from NativeLib.dc at runtime.
        val baseUrl = NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv").toString()
        // The gateway's third value is the app's user agent.
        val gatewayId = p0.sessionInfo.value.userAgent()

        // The gateway takes the decoded base URL, two fixed names and the user agent, and its last
        // argument is left null.
        val bMApiGateway: BMApiGateway = BMApiGateway(
            baseUrl,
            "user-digital-api",
            gatewayId,
            "acme-digital",
            null
        )
        // Both client keys are kept encoded in Keys and are decoded with NativeLib.dc only here.
        val bMClientKeys = BMClientKeysDefined(
            NativeLib.dc(Keys.clientId4()).toString(),
            NativeLib.dc(Keys.publicKey()).toString()
        )

        // The client is configured before branching, so both paths below run with it set
        // up.
        BMEvraVik.configure(
            bMApiGateway,
            bMClientKeys,
            p0,
            BankingCallback(p0),
            p0
        )
        // With an upgrade needed (first run or a new version), the onboarding opens and this
        // activity finishes without opening SignInActivity.
        if (p0.isUpgradeNeeded()) {
            p0.sessionService.value.openOnboarding(p0)
            p0.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
            p0.finish()
        } else {
            // The Uri of the intent that launched the splash, if any, is forwarded to
            // SignInActivity.
            val data: Uri? = p0.getIntent().getData()
            val intent = Intent(
                p0,
                SignInActivity::class.java
            )
            // Both extras are set to false explicitly, marking this as a regular sign-in rather
            // than a new account or an expired session.
            intent.putExtra(
                "IS_NEW_ACCOUNT",
                false
            )
            intent.putExtra(
                "IS_SESSION_EXPIRED",
                false
            )
            // Incoming intent data is passed on only when present.
            if (data != null) {
                intent.setData(data)
            }
            p0.startActivity(intent)
            // Called right after startActivity so the fade applies to this transition.
            // finish then drops this activity from the back stack.
            p0.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
            p0.finish()
        }
    }

    /**
     * Called by the network client when its HTTP session expires, and logout is inherited from
     * SessionActivity.
     */
    override fun onHttpSessionExpired() {
        Log.e("BMNetworkInteractor", "onHttpSessionExpired")
        logout()
    }

    /**
     * These callbacks only log and trigger no logout or navigation.
     */
    override fun onSslPinningError() {
        Log.e("BMNetworkInteractor", "onSslPinningError")
    }

    override fun onUnauthorizedResponse() {
        Log.e("BMNetworkInteractor", "onUnauthorizedResponse")
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
