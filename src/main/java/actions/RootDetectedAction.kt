package actions

import android.app.Activity

/**
 * Confirming the modified-system dialog closes the app's screens: it may not be used on such a device.
 */
class RootDetectedAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finishAffinity()
    }
}
