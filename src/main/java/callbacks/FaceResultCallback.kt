package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import auth.AuthenticateErrorCallback
import auth.TokenValidationCallback
import br.com.evravik.bmbankcards.ui.refactor.ValidateFaceRecognitionToMTokenActivity
import br.com.evravik.bmsecurity.BMSecurity

/**
 * Result of the face check: once it passes, the security check runs and then asks for the token
 * (TokenValidationCallback kind 0); otherwise the screen closes.
 */
class FaceResultCallback(private val activity: ValidateFaceRecognitionToMTokenActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != android.app.Activity.RESULT_OK) {
            activity.finish()
            return
        }
        BMSecurity.authenticate(
            activity, activity.lifecycleScope,
            TokenValidationCallback(activity, 0),
            AuthenticateErrorCallback(activity)
        )
    }
}
