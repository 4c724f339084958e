package shell

import actions.SplashFinishedCallback
import android.app.Activity
import android.view.View
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.onboarding.R
import br.com.dorvolio.ib.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.visibleTexts
import testing.waitUntil

/**
 * The program's start as its host runs it (README, Build and test), not a test: the Application's own
 * onCreate and the launcher with the bank server stand-in up; it prints where the start ends and what each
 * screen shows, on to the login. Its name keeps it out of `mvn test`; `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class AppStart {
    /** Opens the screen that [from] started and prints its texts. */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST") val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        waitUntil { visibleTexts(screen.window.decorView).isNotEmpty() }
        println("Screen: ${type.name}")
        visibleTexts(screen.window.decorView).forEach { println("  | $it") }
        return screen
    }

    @Test
    fun start() {
        val server = BankServer().also { AuthRoutes.install(it); it.start() }
        println("Application started: ${RuntimeEnvironment.getApplication().javaClass.superclass.name}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java)
        runCatching { splash.create() }.onFailure { e ->
            println("SplashActivity.onCreate stops at: ${generateSequence(e) { it.cause }.last()} (a class loaded by a hidden name)")
        }
        println("Going on as the splash's Remote Config answer does (SplashFinishedCallback)")
        SplashFinishedCallback(splash.get()).invoke(true)
        val onboarding = next(splash.get()) // a first start
        println("Tapping ${onboarding.findViewById<android.widget.Button>(R.id.button_access_account).text}")
        onboarding.findViewById<View>(R.id.button_access_account).performClick()
        next(onboarding)
        server.stop()
    }
}
