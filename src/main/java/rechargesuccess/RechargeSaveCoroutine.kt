/*
 * Copies the recharge request from the navigation arguments into the view model, formats its
 * phone, date and amount for display, and then emits Loaded.
 */
package rechargesuccess

import app.form.formatBrDate
import app.form.formatPhone
import app.form.formatSignedCurrency

import java.util.Date

class RechargeSaveCoroutine(
    private val holder: RechargeSuccessViewModel,
    private val args: SuccessRechargeFragmentArgs
) {
    suspend fun save() {
        with(holder) {
            // Only the first call fills these fields; later calls just emit Loaded again.
            if (rechargeRequest == null) {
                rechargeRequest = args.rechargeRequest
                phone =
                    "${request().ddd}${request().numeroTelefone}".formatPhone()
                date = Date().formatBrDate()
                value = formatSignedCurrency(request().valor)
            }
            emit(RechargeSuccessState.Loaded)
        }
    }
}
