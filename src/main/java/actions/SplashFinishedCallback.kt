package actions

import br.com.dorvolio.ib.splash.SplashActivity

/**
 * Called when the splash's Remote Config fetch ends, whatever its result: the splash goes on, on the
 * UI thread, with its continuation.
 */
class SplashFinishedCallback(private val activity: SplashActivity) : (Boolean) -> Unit {
    override fun invoke(updated: Boolean) {
        activity.runOnUiThread(activity::continueStart)
    }
}
