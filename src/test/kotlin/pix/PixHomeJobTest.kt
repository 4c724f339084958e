/*
 * Checks the bridge from the Flutter home to the native PIX screens. A plain activity hosts the
 * Flutter user provider, a pixHomeAction call is delivered on NavigatorChannel as if it came from
 * Dart, and the intent this starts must name HomePixActivity. That same intent then builds
 * HomePixActivity, whose current destination must sit inside the PIX limits graph that routeName
 * points to.
 */
package pix

import android.app.Activity
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity
import flutter.user.LookupKey
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.FlutterUserProvider
import stubs.server.BankServer
import stubs.server.PixRoutes

/** The Flutter home's PIX action opens the native PIX area on the route it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class PixHomeJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PixRoutes.install(server)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun pixHomeActionOpensThePixAreaOnTheNamedRoute() {
        val home = Robolectric.buildActivity(Activity::class.java).create().get()
        FlutterUserProvider(home)
        // The result callback ignores every outcome, so only the started intent decides the test.
        LookupKey.fEngine.dartExecutor.callFromDart("NavigatorChannel",
            MethodCall("pixHomeAction", mapOf("routeName" to "pixLimitsRoute", "args" to null)), object : MethodChannel.Result {
                override fun success(result: Any?) = Unit
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
                override fun notImplemented() = Unit
            })

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(HomePixActivity::class.java.name, intent.component?.className)
        // Built from the captured intent so the route name it carries reaches the activity.
        val pix = Robolectric.buildActivity(HomePixActivity::class.java, intent).setup().get()
        // The route lands on a destination inside the limits graph, so the destination's parent is
        // compared, not the destination itself.
        assertEquals(R.id.pix_limits_nav_graph, pix.navController.currentDestination?.parent?.id)
    }
}
