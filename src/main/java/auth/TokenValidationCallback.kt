/*
 * Handles a BMAuth result by starting ValidationTokenActivity through the host screen's
 * resultLauncher, with the device id passed as the "EXTRA_DEVICE_ID" extra. The kind given at
 * construction picks which screen type the activity is cast to: 0 means
 * ValidateFaceRecognitionToMTokenActivity, any other value means ValidatePasswordToMTokenActivity.
 */
package auth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import br.com.evravik.bmbankcards.ui.refactor.ValidateFaceRecognitionToMTokenActivity
import br.com.evravik.bmbankcards.ui.refactor.ValidatePasswordToMTokenActivity
import br.com.evravik.bmsecurity.models.BMAuth
import br.com.evravik.otp.activities.ValidationTokenActivity

class TokenValidationCallback(private val activity: AppCompatActivity, private val kind: Int) :
        (BMAuth) -> Unit {
    override fun invoke(it: BMAuth) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless kind 0 is paired with this activity
                // type, so callers must pass a matching activity and kind.
                val screen = activity as ValidateFaceRecognitionToMTokenActivity
                screen.resultLauncher.launch(
                    Intent(
                        screen,
                        ValidationTokenActivity::class.java
                    ).apply {
                        putExtra("EXTRA_DEVICE_ID", screen.dataFaceRecognition.deviceId)
                    }
                )
            }
            else -> {
                // Every kind other than 0, including negative values, takes this branch and needs
                // the password screen.
                val screen = activity as ValidatePasswordToMTokenActivity
                screen.resultLauncher.launch(
                    Intent(
                        screen,
                        ValidationTokenActivity::class.java
                    ).apply {
                        putExtra("EXTRA_DEVICE_ID", screen.dataFaceRecognition.deviceId)
                    }
                )
            }
        }
    }
}
