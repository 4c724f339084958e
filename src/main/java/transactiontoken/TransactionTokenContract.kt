/*
 * Activity result contract that opens the transaction-token screen through the navigator and turns
 * its result into a TransactionTokenResult. createIntent ignores the Int input, and the result is
 * read from the "transaction_token_result" extra.
 */
package transactiontoken

import android.content.Context
import android.content.Intent
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import app.navigation.IAppNavigator
import androidx.activity.result.contract.ActivityResultContract

class TransactionTokenContract(val navigator: IAppNavigator) : ActivityResultContract<Int, TransactionTokenResult?>() {

    override fun createIntent(context: Context, input: Int): Intent =
        navigator.transactionTokenIntent(context)

    // result code 2 carries a success, 3 a failure
    override fun parseResult(resultCode: Int, intent: Intent?): TransactionTokenResult? {
        // Any other code gives null, as does a missing intent or extra.
        return when (resultCode) {
            2 -> {
                intent?.getParcelableExtra<TransactionTokenResult.Success>("transaction_token_result")
            }
            3 -> {
                intent?.getParcelableExtra<TransactionTokenResult.Fail>("transaction_token_result")
            }
            else -> null
        }
    }
}
