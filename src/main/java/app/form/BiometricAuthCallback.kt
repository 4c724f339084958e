/*
 * Passes BiometricPrompt outcomes to a BiometricAuthenticator. Success calls onSucceeded on the
 * prompt's executor thread. Errors are posted to the activity's UI thread and split into the
 * negative-button case and every other error.
 */
package app.form

import android.app.Activity
import androidx.biometric.BiometricPrompt

internal class BiometricAuthCallback(
  private val activity: Activity,
  private val authenticator: BiometricAuthenticator,
) : BiometricPrompt.AuthenticationCallback() {
  /**
   * This runs on the executor given to BiometricPrompt and is not switched to the UI thread.
   */
  public override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
    authenticator.onSucceeded.invoke()
  }

  public override fun onAuthenticationError(error: Int, errString: CharSequence) {
    // 13: the negative button was pressed
    if (error == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
      activity.runOnUiThread { authenticator.onNegative.invoke() }
    } else {
      // Cancellation, lockout and all other error codes share this branch.
      activity.runOnUiThread { authenticator.onError.invoke() }
    }
  }
}
