/*
 * Runs PIX key screens in HomePixActivity under Robolectric, against the stub server, with the
 * account repository set to 0001/123456 and a navigator whose every method returns null. The
 * portability test swaps in a recording navigator, seeds the profile phone and marks it as held
 * elsewhere, then steps from the generate-key screen through the dialog, the SMS code, the review
 * and the password to the success screen. The onboarding test skips the pages and checks that none
 * keeps a view. The random-key test feeds a passed validation result straight to the fragment and
 * idles the main looper until success. Teardown clears keys, the held-elsewhere list and the
 * profile phone.
 */
package pix

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import androidx.activity.result.ActivityResult
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import testing.startWorkManager
import app.account2.AccountRepository
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.pix_generate_keys.random_key.RandomKeyFragment
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity
import br.com.dorvolio.ib.pix.pix_my_keys.onboarding.KeysOnboardingFragment
import br.com.dorvolio.ib.pix.pix_my_keys.onboarding.KeysOnboardingPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ProfRoutes
import testing.confirmWithPasswordAndToken
import testing.recordingNavigator
import testing.waitUntil
import stubs.server.BankServer
import stubs.server.PixRoutes
import testing.AppNetworkForTests
import java.lang.reflect.Proxy

/**
 * The random-key screen, once the token step has passed, registers an EVP key and moves on to the success screen.
 * The client's phone, held as a key at another institution, is asked for by portability after the code sent to it.
 */
@RunWith(RobolectricTestRunner::class)
class PixScreensTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        // as the platform's own handler does, an uncaught error ends the run (Crashlytics hands on to it)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        // what the app's start-up does: the screens' analytics queue their sync on WorkManager
        startWorkManager()
        PixRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // The screens take the app's navigator at construction; this test opens no other screen through it.
        loadKoinModules(module { single<IAppNavigator> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppNavigator::class.java)) { _, _, _ -> null } as IAppNavigator } })
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = AccountInfo(branchCode = "0001", accountNumber = "123456")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PixRoutes.keys.clear()
        PixRoutes.elsewhere.clear()
        ProfRoutes.profile.remove("celular")
    }

    @Test
    fun phoneKeyHeldElsewhereIsAskedForByPortabilityAfterItsCode() {
        // Profile routes are installed only here, for the phone the generate-key screen shows.
        ProfRoutes.install(server)
        ProfRoutes.profile.addProperty("celular", "11987654321")
        // The profile holds the national number; the held-elsewhere list holds the same phone with
        // the +55 prefix, the form the key takes.
        PixRoutes.elsewhere += "+5511987654321"
        // The review screen asks the navigator for the password check's intent.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        val activity = Robolectric.buildActivity(HomePixActivity::class.java).setup().get()
        // Opens the generate-key screen for a PHONE key by argument instead of through the home's
        // menus.
        activity.navController.navigate(R.id.pixGenerateKeyFragment, bundleOf("key" to "PHONE"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_home_pix) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Buttons in these layouts wrap a commons progress button, and clicks must reach that
        // inner view.
        fun button(id: Int) = screen().findViewById<View>(id).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress)
        // The profile phone is shown formatted: 11987654321 becomes (11) 9 8765-4321.
        waitUntil { screen().findViewById<TextView>(R.id.textViewKey)?.text.toString() == "(11) 9 8765-4321" }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        button(R.id.buttonRegisterKey).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        Thread.sleep(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_yes).performClick()

        // Both the confirm screen and a sent code must be present before the code can be read.
        waitUntil { activity.navController.currentDestination?.id == R.id.confirmKeyFragment && PixRoutes.sentCodes.isNotEmpty() }
        val subtitle = screen().findViewById<TextView>(R.id.text_view_sub_title).text as Spanned
        val bold = subtitle.getSpans(0, subtitle.length, StyleSpan::class.java).single()
        // One bold span that runs to the subtitle's end and starts at or before the phone, so the
        // whole number is bold.
        assertEquals(subtitle.length, subtitle.getSpanEnd(bold))
        assertTrue(subtitle.getSpanStart(bold) <= subtitle.indexOf("(11) 9 8765-4321"))
        screen().findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code_key).apply {
            // The code sent by SMS for the portability request is set, and the next button's
            // action is invoked directly.
            code = PixRoutes.sentCodes["SMS/pix_chave_celular_portabilidade"]!!
            nextButton!!()
        }
        waitUntil { activity.navController.currentDestination?.id == R.id.reviewKeyFragment }
        Thread.sleep(500)
        button(R.id.buttonReviewData).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { activity.navController.currentDestination?.id == R.id.successKeyFragment }
        // The key is stored for 0001/123456 as awaiting portability, not as registered.
        assertEquals(listOf("+5511987654321" to "AGUARDANDO_PORTABILIDADE"), PixRoutes.keys["0001/123456"]!!.map { it.key to it.status })
    }

    /** The keys onboarding skipped to the keys list: its pages go with its view, none left running in the activity. */
    @Test
    fun onboardingPagesGoWithItsView() {
        val activity = Robolectric.buildActivity(HomePixActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_home_pix) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is KeysOnboardingFragment }
        val onboarding = host.childFragmentManager.primaryNavigationFragment as KeysOnboardingFragment
        // Pages are looked for in both the activity's and the onboarding's child fragment manager,
        // and only those still holding a view count.
        fun pages() = (activity.supportFragmentManager.fragments + onboarding.childFragmentManager.fragments).filter { it is KeysOnboardingPage && it.view != null }
        waitUntil { pages().isNotEmpty() }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        onboarding.requireView().findViewById<View>(R.id.btnJump).performClick()
        // Waits for both the keys list destination and the onboarding's view to be gone before
        // pages are counted.
        waitUntil { activity.navController.currentDestination?.id == R.id.myKeysFragment && onboarding.view == null }
        assertEquals(emptyList<Any>(), pages())
    }

    @Test
    fun randomKeyIsRegisteredAfterTheTokenStep() {
        val activity = Robolectric.buildActivity(HomePixActivity::class.java).setup().get()
        activity.navController.navigate(R.id.randomKeyFragment)
        // Idles the main looper so the navigation commits and the random-key fragment becomes
        // primary.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_home_pix) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as RandomKeyFragment
        // Feeds RESULT_OK with no data to the fragment's validation handler as the token step's
        // result.
        RandomKeyFragment.onValidationResult(screen, ActivityResult(Activity.RESULT_OK, null))
        // Polls for up to 10 seconds and idles the looper every 10 ms so posted work runs; the
        // assertion after it then reports the actual destination.
        val until = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id != R.id.successKeyFragment && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(R.id.successKeyFragment, activity.navController.currentDestination?.id)
        // The random key is stored under the client's account with type EVP.
        assertEquals(listOf("EVP"), PixRoutes.keys["0001/123456"]!!.map { it.type })
    }
}
