/*
 * Receives the SMS Retriever broadcast and, on a successful status, starts the consent intent it
 * carries from the fragment for a result.
 */
package app.ui.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver(
    private val fragment: Fragment
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            val extras = intent.extras
            // Reads the status object from the extras so the branch below can check its status
            // code.
            val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status
            when (status.statusCode) {
                // Only SUCCESS is acted on; any other status code falls through and does nothing.
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent = extras.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
                    if (consentIntent != null) {
                        try {
                            // Request code 2 must match the value handleSmsConsentResult checks,
                            // or the result is ignored.
                            fragment.startActivityForResult(consentIntent, 2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
