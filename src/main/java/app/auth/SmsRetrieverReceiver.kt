package app.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * This receiver listener is used to receive a notification from the android system listener
 * when the SMS is received by the device, it shows the user a dialog
 * to allow or not the app to read the received SMS.
 * */
class SmsRetrieverReceiver(private val fragment: Fragment) :  BroadcastReceiver() {

    /**
     * On a successful SMS retrieval, starts the SMS User Consent activity, which
     * asks the user whether to share the received message with the app.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            // The extras bundle must be present; `!!` throws when the intent carries none.
            val smsRetrieverStatus = extras!![SmsRetriever.EXTRA_STATUS] as Status

            // Only SUCCESS is acted on; timeouts and other status codes are dropped silently.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    // Request code 2 identifies the consent result in the fragment's
                    // onActivityResult. A launch failure is only printed, never rethrown.
                    try {
                        // Start the consent activity
                        fragment.startActivityForResult(consentIntent, 2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
