/*
 * Wires the SMS User Consent flow for a fragment that implements the host, which stores the
 * receiver and the start task. A typical order is to build the receiver with createSmsReceiver,
 * register it, then call startSmsConsent. When Play services broadcasts a retrieved message,
 * SmsRetrieverReceiver launches the consent screen with request code 2. The fragment's activity
 * result is then forwarded to handleSmsConsentResult. unregisterSmsReceiver is called at teardown.
 */
package app.ui.support

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever

interface SmsConsentHost {
    val smsReceiver: BroadcastReceiver
    var task: com.google.android.gms.tasks.Task<Void>

    object SmsConsent {
        @JvmStatic
        fun startSmsConsent(host: SmsConsentHost, fragment: Fragment) {
            // Passing null sets no sender filter, so a message from any sender can trigger the
            // consent prompt.
            val task = SmsRetriever.getClient(fragment.requireContext()).startSmsUserConsent(null)
            host.task = task
        }

        @JvmStatic
        fun registerSmsReceiver(host: SmsConsentHost, fragment: Fragment) {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // The overload that takes an export flag is used only from API 33; the flag lets the
            // Play services broadcast, gated by SEND_PERMISSION, reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.requireActivity().registerReceiver(
                    host.smsReceiver,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                fragment.requireActivity().registerReceiver(
                    host.smsReceiver,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null
                )
            }
        }

        // Request code 2 is the one used when the consent intent is started.
        @JvmStatic
        fun handleSmsConsentResult(
            fragment: Fragment,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            callBack : (code:String) -> Unit
        ) {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
                val smsCodeFull = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val smsMessage: String = smsCodeFull ?: ""
                // The callback receives the whole message text, not an extracted code; messages
                // shorter than 4 characters, including a missing extra read as "", are dropped.
                if (smsMessage.length >= 4) {
                    callBack(smsMessage)
                }
            }
        }

        @JvmStatic
        fun unregisterSmsReceiver(host: SmsConsentHost, fragment: Fragment) {
            try {
                // Catches the exception thrown when the receiver was never registered or the
                // fragment has no activity, so a repeated teardown only logs.
                fragment.requireActivity().unregisterReceiver(host.smsReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun createSmsReceiver(fragment: Fragment): BroadcastReceiver {
            return SmsRetrieverReceiver(fragment)
        }
    }
}
