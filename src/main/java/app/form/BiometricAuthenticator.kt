/*
 * Keeps three caller callbacks and a fixed prompt configuration, and starts a biometric prompt
 * from a fragment. A new BiometricAuthCallback is built per call, and it reads onSucceeded,
 * onError and onNegative back from this object.
 */
package app.form

import android.app.Activity
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import java.util.concurrent.Executor

class BiometricAuthenticator(
  onSucceeded: () -> kotlin.Unit,
  onErrorUsingUIThread: () -> kotlin.Unit,
  onNegativeUsingUIThread: () -> kotlin.Unit,
) {
  val onSucceeded: () -> kotlin.Unit = onSucceeded

  /**
   * The callback always invokes this through the activity's runOnUiThread.
   */
  val onError: () -> kotlin.Unit = onErrorUsingUIThread

  val onNegative: () -> kotlin.Unit = onNegativeUsingUIThread

  val promptInfo: BiometricPrompt.PromptInfo

  init {
    // The negative button text must be set here because device-credential fallback isn't enabled,
    // or build() throws. Tapping the button arrives as ERROR_NEGATIVE_BUTTON and goes to
    // onNegative.
    promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle("Autenticação")
        .setSubtitle("Desbloqueie seu celular")
        .setNegativeButtonText("Usar senha")
        .build()
  }

  fun authenticate(frag: Fragment, executor: Executor) {
    // requireActivity throws if the fragment isn't attached, so call this only while it is
    // attached.
    val activity: Activity = frag.requireActivity()
    val authenticationCallback: BiometricAuthCallback = BiometricAuthCallback(activity, this)
    val biometricPromptCompat: BiometricPrompt = BiometricPrompt(frag, executor,
        authenticationCallback)
    biometricPromptCompat.authenticate(promptInfo)
  }
}
