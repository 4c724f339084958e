package app.splash

import actions.RootDetectedAction
import app.ui.support.ErrorMessage
import app.ui.support.showErrorDialog
import br.com.evravik.bmreliability.models.BMReliabilityInteract
import br.com.dorvolio.ib.splash.SplashActivity

/**
 * The SDK's reliability check found a compromised system: the splash shows the same dialog as its own
 * root check.
 */
class BankingCallback(private val activity: SplashActivity) : BMReliabilityInteract {
    override fun operationSystemUnauthorized() {
        activity.runOnUiThread {
            showErrorDialog(
                activity,
                ErrorMessage(description = "O sistema operacional deste dispositivo foi modificado e não é permitido utilizá-lo nestas condições."),
                RootDetectedAction(activity),
                false,
                false
            )
        }
    }
}
