/*
 * The three states the operations flow emits: loading, an error message, or the loaded list.
 */
package br.com.dorvolio.ib.valrovia.operations

import br.com.dorvolio.ib.commons.models.OperationModel

internal sealed class OperationsState {
    object LoadingState : OperationsState()
    class ErrorState(val message: String) : OperationsState()
    class SuccessState(val operations: List<OperationModel>) : OperationsState()
}
