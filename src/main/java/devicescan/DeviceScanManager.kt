/*
 * Hands device-scan outcomes to a caller-supplied action and records each outcome in two reporting
 * channels. The manager reads the stored notification UUID, defaulting to an empty string, and
 * passes it as uID into a DeviceScanCallback built around the success action. On success the
 * action gets that uID, and on error it gets an empty string. Both paths record a non-fatal event
 * and an analytics bundle tagged with a status and uuid.
 */
package devicescan

import android.content.Context
import android.util.Log
import app.analytics2.AnalyticsReporter
import app.prefs.PreferencesManager
import com.zaig.android.devicescan.DeviceScan
import com.zaig.android.devicescan.DeviceScanNotifier
import androidx.core.os.bundleOf
import reporting.EventBuilder

class DeviceScanManager(
    var context: Context,
    successAction: (String) -> Unit
) {

    class DeviceScanCallback(
        val action: (String) -> Unit,
        val uID: String,
        val context: Context
    ) : DeviceScanNotifier {
        /**
         * Read again from storage rather than taken from uID, and falls back to an empty string so
         * events always carry a uuid entry.
         */
        val notificationUuid: String =
            PreferencesManager.storage.get("UUID_NOTIFICATION", String::class) ?: ""

        override fun onSuccess() {
            action(uID)
            reportEvent(
                "status" to "sucesso",
                "uuid" to notificationUuid
            )
            AnalyticsReporter.logEventWithBundle(
                "zaig_device_scan",
                bundleOf(
                    "status" to "sucesso",
                    "uuid" to notificationUuid
                ), context
            )
            Log.d("DeviceScan", "DeviceScan successfully submitted")
        }

        override fun onError() {
            // Failure reaches the caller through the same action, with an empty string instead of
            // the stored UUID.
            action("")
            reportEvent(
                "status" to "erro",
                "uuid" to notificationUuid
            )
            AnalyticsReporter.logEventWithBundle(
                "zaig_device_scan",
                bundleOf(
                    "status" to "erro",
                    "uuid" to notificationUuid
                ), context
            )
            Log.d("DeviceScan", "DeviceScan submission failed")
        }

        /**
         * The Pair's toString goes into the exception message, so a status pair of "status" and
         * "erro" records "Domain: zaig_device_scan Code: -1 UserInfo (status, erro)".
         */
        fun reportEvent(status: Pair<String, String>, uuid: Pair<String, String>) {
            val builder = EventBuilder.getInstance()
            builder.isFatal(false)
            builder.key("domain", "zaig_device_scan")
            builder.code(-1)
            builder.code(-1)
            builder.key(status.first, status.second)
            builder.key(uuid.first, uuid.second)
            builder.record(Exception("Domain: zaig_device_scan Code: -1 UserInfo $status"))
        }
    }

    lateinit var deviceScan: DeviceScan
    var callback: DeviceScanCallback

    val uuid: String =
        PreferencesManager.storage.get("UUID_NOTIFICATION", String::class) ?: ""

    init {
        // Passing uuid as uID is what makes onSuccess hand the stored notification UUID to
        // successAction.
        callback = DeviceScanCallback(successAction, uuid, context)
    }

    /**
     * Same record shape as the callback's reportEvent, but under the configuration domain so these
     * events stay separate from scan results.
     */
    fun reportEvent(status: Pair<String, String>, uuid: Pair<String, String>) {
        val builder = EventBuilder.getInstance()
        builder.isFatal(false)
        builder.key("domain", "zaig_device_scan_configuration")
        builder.code(-1)
        builder.code(-1)
        builder.key(status.first, status.second)
        builder.key(uuid.first, uuid.second)
        builder.record(Exception("Domain: zaig_device_scan_configuration Code: -1 UserInfo $status"))
    }
}
