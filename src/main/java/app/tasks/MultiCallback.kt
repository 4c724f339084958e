package app.tasks

import androidx.activity.result.ActivityResultCallback
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.flutter.transaction.FlutterTransactionsFourDigitsActivity

/**
 * Result of the PIN request that [FlutterTransactionsFourDigitsActivity] ([kind] 3) opens: a
 * success hands its token to the waiting caller; the screen closes whatever the result.
 */
class MultiCallback(val target: Any, val kind: Int) : ActivityResultCallback<TransactionTokenResult?> {
    override fun onActivityResult(result: TransactionTokenResult?) {
        if (result is TransactionTokenResult.Success) {
            FlutterTransactionsFourDigitsActivity.onResult?.invoke(result.token)
        }
        (target as FlutterTransactionsFourDigitsActivity).finish()
    }
}
