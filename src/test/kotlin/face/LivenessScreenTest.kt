package face

import androidx.test.core.app.ApplicationProvider
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.exceptions.LicenseException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The liveness screen: it opens only behind the SDK's licence, which no licence here passes
 * (its server is not reached and no key is made), so the capture stops before the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessScreenTest {
    @Test
    fun withoutALicenceTheScreenIsNotOpened() {
        CoreInternal.init(ApplicationProvider.getApplicationContext())
        assertThrows(LicenseException::class.java) { OzLivenessSDK.createStartIntent(listOf(OzAction.Smile)) }
    }
}
