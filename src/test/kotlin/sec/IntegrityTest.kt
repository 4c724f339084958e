/*
 * Checks RootDetector and OperationSystemChecker first on a stock Robolectric device, then with
 * changed build tags and with an installed root-manager package. It also checks that
 * SessionActivity acts on that verdict by showing a warning dialog whose OK button closes the
 * screen.
 */
package sec

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import android.content.DialogInterface
import android.os.Looper
import app.session.SessionActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import security.OperationSystemChecker
import security.RootDetector

/** The root verdict that the splash and every session screen act on. */
@RunWith(RobolectricTestRunner::class)
class IntegrityTest {
    @Test
    fun aBuildSignedWithTestKeysIsModified() {
        // Only the tags change here: "release-keys" gives a clean verdict, and "test-keys" alone
        // turns it to rooted.
        ShadowBuild.setTags("release-keys")
        assertFalse(RootDetector.isRooted(ApplicationProvider.getApplicationContext()))
        ShadowBuild.setTags("test-keys")
        assertTrue(RootDetector.isRooted(ApplicationProvider.getApplicationContext()))
    }

    @Test
    fun plainDeviceIsTrustedAndARootManagerMarksItModified() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertFalse(RootDetector.isRooted(context))
        assertFalse(OperationSystemChecker(context).isCompromised())
        // Installing a package under the root manager's name is enough to flip both checks, with
        // the build tags left as they are.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue(RootDetector.isRooted(context))
        assertTrue(OperationSystemChecker(context).isCompromised())
    }

    /** The verdict reaches every session screen: on a modified system its dialog's OK closes the task. */
    @Test
    fun aSessionScreenOnAModifiedSystemShowsTheWarningThatClosesTheApp() {
        // This first screen opens on the unmodified system and must still be open after the second
        // screen's OK, so the dialog closes only its own screen.
        val plain = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null)
        ShadowBuild.setTags("test-keys")
        val screen = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing && shadowOf(dialog).message.contains("modificado"))
        assertFalse(screen.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets any work that the click posted run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertFalse(plain.isFinishing)
    }
}
