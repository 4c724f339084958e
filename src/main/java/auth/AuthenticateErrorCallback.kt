package auth

import android.app.Activity

/** Runs when the security check ends without a result: the validation screen closes. */
class AuthenticateErrorCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
