/*
 * Creates, once per process, the shared threat state and API client that the security checks
 * depend on, then passes them to a new Launcher. ThreatState is built from the supplied config
 * source the first time it is needed. ApiClient is built once from an install id, device details,
 * package name, signature, version name and an optional stored preference value. Both are guarded
 * by double-checked locking on their class objects, so a later construction with a different
 * context or config reuses the first instances and only creates a fresh Launcher.
 */
package app.integrity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import config.ConfigSource
import strings.StringDecoder
import java.util.UUID

class SecurityBootstrap(context: Context, data: ConfigSource) {
    companion object {
        /**
         * Volatile so a value written by one thread is seen by others without locking; nothing in
         * this class assigns it.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var lastPresented: SecurityBootstrap? = null
    }

    init {
        val preferencesStore = DeviceIdStore(context)
        val preferenceLocator: PreferenceFileLocator = SuspiciousPaths(context)
        val bitmaskStore = BitmaskStore(preferencesStore)
        // Double-checked locking: the unlocked test skips the monitor on later calls, and the
        // second test inside it stops two threads that both saw null from building two instances.
        if (ThreatState.instance == null) {
            synchronized(ThreatState::class.java) {
                if (ThreatState.instance == null) {
                    ThreatState.instance = ThreatState(data)
                }
            }
        }
        // The block above has just made sure the instance exists, so the non-null assertion only
        // fails if other code clears it afterwards.
        val threatState: ThreatState = ThreatState.instance!!

        // The listener may be null; it is passed on as is inside ParamEntry.
        val threatStateListener: ThreatState.Listener? = threatState.listener

        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    // The install id is a random UUID made once per process and kept only in this
                    // static field, so it differs on each process start.
                    if (InstallIdGenerator.installId == null) {
                        synchronized(InstallIdGenerator::class.java) {
                            if (InstallIdGenerator.installId == null) {
                                InstallIdGenerator.installId = UUID.randomUUID().toString()
                            }
                        }
                    }
                    // The client is configured only on this first pass, so every value gathered
                    // below is fixed for the process lifetime.
                    val installId = InstallIdGenerator.installId!!

                    if (DeviceInfoLoader.instance == null) {
                        synchronized(DeviceInfoLoader.lock) {
                            DeviceInfoLoader.instance = DeviceInfoLoader(context)
                        }
                    }
                    val sysInfoLoader: DeviceInfoLoader = DeviceInfoLoader.instance!!

                    val appSignature: String? = AppSignatureReader.read(context)
                    val packageName: String = context.packageName
                    var versionName: String? = null
                    // If the package lookup fails, versionName stays null and construction
                    // continues; both exceptions are ignored.
                    try {
                        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                        versionName = packageInfo.versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                    } catch (e: IllegalArgumentException) {
                    }
                    val packageName1: String = context.packageName

                    val paramEntry = ParamEntry(packageName1, threatStateListener, appSignature, versionName)
                    val deviceId = preferencesStore.deviceId

                    // The key is checked with contains first, so triadPlaceholder is null when it
                    // is missing, not whatever getPreferenceValue returns for an absent key.
                    val key = StringDecoder.decode(StringDecoder.fromHex("7622F20FF47DA04F1BF09A"))
                    val triadPlaceholder: String? = if (preferenceLocator.prefs.contains(key)) {
                        preferenceLocator.getPreferenceValue(StringDecoder.decode(StringDecoder.fromHex("7622F20FF47DA04F1BF09A")))
                    } else {
                        null
                    }

                    // The endpoint comes from the config given to the first construction only.
                    val endpoint = data.endpoint
                    ApiClient.instance = ApiClient(deviceId, triadPlaceholder, installId, paramEntry, endpoint, sysInfoLoader)
                }
            }
        }
        val apiClient: ApiClient = ApiClient.instance!!

        // The Launcher gets the preferences behind the device id store, plus the shared client and
        // threat state.
        Launcher(context, bitmaskStore, preferencesStore.storage.preferences, apiClient, threatState)
    }
}
