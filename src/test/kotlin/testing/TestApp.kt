package testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import contract.AppDelegate

/** The application's facts (CustomApplication is the AppDelegate on a device) for tests that start the app's modules without its start. */
object TestAppDelegate : AppDelegate {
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

/** CustomApplication's Firebase start with the test's own options (the app's come from hidden keys); Crashlytics, which the HTTP error log records to, needs it. */
fun startFirebase() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
        FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("AIza" + "0".repeat(35)).setProjectId("test").build())
}

/** The app's click debounce as a new process has it: its last click is static, so on a fast run a click of the last test swallowed this test's first one. */
fun freshClickDebounce() = app.ui.support.DebouncedClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
