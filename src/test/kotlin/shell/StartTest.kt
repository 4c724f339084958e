package shell

import app.navigation.IAppNavigator
import br.com.dorvolio.ib.StartedApplication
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

/** Job 1: the app starts from its Application class and its launcher. */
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
}
