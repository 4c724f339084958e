/*
 * Lists the three states of the operation detail screen: the loading shimmer, an error carrying
 * its message, and the loaded balance with its parcels.
 */
package br.com.dorvolio.ib.valrovia.operation

import br.com.dorvolio.ib.commons.models.OperationBalance
import br.com.dorvolio.ib.commons.models.OperationParcel

sealed class OperationDetailState {
  object ShimmerState : OperationDetailState()

  class ErrorState(val message: String) : OperationDetailState()

  class LoadedState(
    val balance: OperationBalance,
    val parcels: List<OperationParcel>
  ) : OperationDetailState()
}
