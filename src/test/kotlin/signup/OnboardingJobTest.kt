/*
 * Checks that the navigator's onboarding intent opens a four-page carousel. Its first-access
 * button must then hand over to sign-in, flagged as a new account, and close the carousel.
 */
package signup

import android.app.Activity
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import br.com.dorvolio.ib.onboarding.OnboardingActivity
import br.com.dorvolio.ib.onboarding.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The navigator opens the onboarding carousel (four pages); "first access" ends it in sign-in's first-access start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class OnboardingJobTest {
    @Test
    fun carouselEndsInFirstAccessSignIn() {
        // A bare activity serves only as the context the navigator starts from.
        val from = Robolectric.buildActivity(Activity::class.java).create().get()
        GlobalContext.get().get<IAppNavigator>().openOnboarding(from)
        // Robolectric records the started intent instead of launching it, so the test builds the
        // onboarding activity from that intent.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals(4, onboarding.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        onboarding.findViewById<Button>(R.id.button_first_access).performClick()
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_NEW_ACCOUNT", false))
        // The carousel finishes itself, so going back does not return to it.
        assertTrue(onboarding.isFinishing)
    }
}
