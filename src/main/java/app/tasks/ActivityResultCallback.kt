package app.tasks

import androidx.activity.result.ActivityResult
import br.com.dorvolio.ib.flutter.transaction.FlutterTransactionsFourDigitsActivity

/**
 * Result of a screen that [FlutterTransactionsFourDigitsActivity] ([kind] 3) started for a result:
 * it hands the result code on and closes.
 */
class ActivityResultCallback(val target: Any, val kind: Int) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as FlutterTransactionsFourDigitsActivity
        activity.setResult(result.resultCode, result.data)
        activity.finish()
    }
}
