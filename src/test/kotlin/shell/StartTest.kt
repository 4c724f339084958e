package shell

import actions.SplashFinishedCallback
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import app.navigation.IAppNavigator
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import br.com.dorvolio.ib.StartedApplication
import br.com.evravik.bmnetwork.NetworkReceiver
import br.com.evravik.bmreliability.ReliabilityReceiver
import br.com.evravik.bmsecurity.SecurityReceiver
import br.com.dorvolio.ib.splash.SplashActivity
import com.google.firebase.FirebaseApp
import contract.AppDelegate
import flutter.user.FlutterUser
import flutter.user.LookupKey
import io.flutter.embedding.engine.FlutterEngineCache
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The app starts from its Application class and its launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class StartTest {

    @Test
    fun theApplicationStartsAndTheSplashStopsAtTheClassItLoadsByAHiddenName() {
        val application = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        assertSame(application, koin.get<AppDelegate>())
        assertSame(app.bus.AppNavigator, koin.get<IAppNavigator>())
        assertTrue(FirebaseApp.getApps(application).isNotEmpty())
        assertNotNull(EventBus.getDefault())
        assertSame(LookupKey.fEngine, FlutterEngineCache.getInstance().get("f_engine"))
        assertTrue(LookupKey.fEngine.dartExecutor.isExecutingDart)

        // The splash sets up the Flutter router, then loads a class by a name that stays hidden.
        val error = assertThrows(Throwable::class.java) { Robolectric.buildActivity(SplashActivity::class.java).create() }
        assertTrue(generateSequence(error) { it.cause }.any { it is ClassNotFoundException })
        assertNotNull(FlutterUser.getNavigator())
    }

    /** What the splash does once Remote Config has answered (its create stops earlier, at the hidden class). */
    @Test
    fun theSplashGoesOnToSignInWithItsLinkWhenNoUpgradeIsDue() {
        PreferencesManager.put("PREF_VERSION_CODE_KEY", 1607522265)
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).setData(Uri.parse("bank://pix"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).get()

        SplashFinishedCallback(splash).invoke(true)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component?.className)
        assertEquals("bank://pix", next.dataString)
        assertFalse(next.getBooleanExtra("IS_NEW_ACCOUNT", true) || next.getBooleanExtra("IS_SESSION_EXPIRED", true))
        assertTrue(splash.isFinishing)
    }

    /** The splash hands the modules their configuration (gateway and client keys): to the app's own receivers, and to no other app's. */
    @Test
    fun theSplashHandsTheModuleConfigurationToTheAppsOwnReceiversOnly() {
        val application = RuntimeEnvironment.getApplication()
        // another installed app that listens for the same action
        val other = ComponentName("com.example.other", "com.example.other.ConfigurationReceiver")
        shadowOf(application.packageManager).addReceiverIfNotPresent(other)
        shadowOf(application.packageManager).addIntentFilterForReceiver(other, IntentFilter("CONFIGURATION_MODULE"))
        PreferencesManager.put("PREF_VERSION_CODE_KEY", 1607522265)

        SplashFinishedCallback(Robolectric.buildActivity(SplashActivity::class.java).get()).invoke(true)
        ShadowLooper.idleMainLooper()

        val sent = shadowOf(application).broadcastIntents.filter { it.action == "CONFIGURATION_MODULE" }
        assertTrue(sent.none { it.component?.packageName == other.packageName })
        // one for each of the app's receivers, which took its configuration and then turned itself off
        assertEquals(3, sent.size)
        for (receiver in listOf(NetworkReceiver::class.java, SecurityReceiver::class.java, ReliabilityReceiver::class.java))
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, application.packageManager.getComponentEnabledSetting(ComponentName(application, receiver)))
    }
}
