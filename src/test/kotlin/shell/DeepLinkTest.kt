package shell

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.LanralorReasonState
import app.deeplink.flow.DeepLink
import app.deeplink.flow.DeepLinkResolver
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.deeplink.DeepLinkActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.waitUntil

/**
 * The deep-link screen. The first commit names no deep link (its resolver refuses every name), so the
 * application's resolver is replaced by one that answers a link behind the service-pack feature flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class DeepLinkTest {

    @Test
    fun aLinkBehindAnOffFeatureShowsTheErrorAndItsRetryResolvesTheLinkOnceTheFeatureIsOn() {
        val resolved = mutableListOf<Uri>()
        val link = DeepLink(0, LanralorReasonState.SERVICE_PACK) { resolved += it; null }
        loadKoinModules(module { single<DeepLinkResolver> { object : DeepLinkResolver { override fun resolve(name: String) = link } } })
        val uri = Uri.parse("bank://service_pack")
        val intent = Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java).putExtra("DEEP_LINK", "SERVICE_PACK").setData(uri)

        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        val error = screen.binding.errorLayout.root
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.loading.visibility)
        assertEquals(emptyList<Uri>(), resolved) // the flag is off: the link's resolver does not run

        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("service_pack" to true))
        waitUntil { defaults.isComplete }
        screen.binding.errorLayout.retryButton.performClick()
        assertEquals(View.GONE, error.visibility)
        waitUntil { resolved.isNotEmpty() && error.visibility == View.VISIBLE } // no directions for this uri: idle again
        assertEquals(listOf(uri), resolved)
    }
}
