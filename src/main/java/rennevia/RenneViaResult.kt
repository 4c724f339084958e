/*
 * Outcomes the use case emits: Empty marks a request starting, Error carries the server message,
 * and the two success types carry each endpoint's response.
 */
package rennevia

import br.com.dorvolio.ib.commons.models.PaymentConfirmationConvenioResponse
import br.com.dorvolio.ib.commons.models.PaymentConfirmationResponse

sealed class RenneViaResult {
    object Empty : RenneViaResult()
    data class Error(val message: String) : RenneViaResult()
    data class Success(val success: PaymentConfirmationResponse) : RenneViaResult()
    data class  SuccessInsurance (val successInsurance : PaymentConfirmationConvenioResponse) : RenneViaResult()
}
