package dev.sytetia.plus.share

import android.content.Context
import android.content.Intent

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import java.util.concurrent.atomic.AtomicBoolean

class ShareResultListener(context: Context) : PluginRegistry.ActivityResultListener {

    private var pendingResult: MethodChannel.Result? = null
    /**
     * True while no share is pending; a share claims it in beginShare and completeShare hands it
     * back, so only one Result is ever held.
     */
    private val available = AtomicBoolean(true)

    /**
     * Handles the result of the intent.
     *
     * Checks the request code from intent and completes the share-action with the stored
     * result-callback.
     *
     * @param requestCode The request code set in the intent.
     * @param resultCode The code set for the result of the share-activity.
     * @param data Optional data passed along with the activity result.
     * @return boolean true if the request was handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 22643 is the request code of the share-sheet activity.
        return if (requestCode == 22643) {
            // Answers with whatever SharePlusPendingIntent.result holds when the sheet returns,
            // even if nothing was chosen.
            completeShare(SharePlusPendingIntent.result)
            true
        } else {
            false
        }
    }

    /**
     * Triggers the completion of the share-action with the provided result.
     *
     * @param result String describing the selected package.
     */
    fun completeShare(result: String) {
        // Only a pending share can complete; a repeat or stray call is ignored, so the Result is
        // never answered twice.
        if (available.compareAndSet(false, true)) {
            pendingResult?.success(result)
            pendingResult = null
        }
    }

    /**
     * Triggers the start of an share-action. Resets the result.
     *
     * @param result The result callback.
     */
    fun beginShare(result: MethodChannel.Result): Boolean {
        // The atomic claim makes an overlapping call fail with an error rather than replace the
        // held Result.
        if (available.compareAndSet(true, false)) {
            // Clears the package from an earlier share so it cannot be reported for this one.
            SharePlusPendingIntent.result = ""
            available.set(false)
            this.pendingResult = result
            return true
        } else {
            result.error(
                "Share callback error",
                "prior share-sheet did not call back, did you await it? Maybe use non-result variant",
                null
            )
            return false
        }
    }
}
