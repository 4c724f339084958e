package vehicle.payment.nav

import app.melterel.vehicle.MelterelVehicleGateway
import app.event.MviViewModel
import br.com.dorvolio.ib.melterel.ui.payment.summary.PaymentSummaryState

/**
 * The repository parameter is not kept in a property, so the class holds no reference to it.
 */
class MiveDorSummaryViewModel constructor(
    repository: MelterelVehicleGateway,
) : MviViewModel<PaymentSummaryState>()
{
    /**
     * Services holds no account-debit payment of vehicle debts and this model keeps no
     * repository, so the payment ends in PaymentSummaryState's default error.
     */
    suspend fun payDebts() {
        emit(PaymentSummaryState.LoadingState)
        emit(PaymentSummaryState.ErrorState())
    }
}
