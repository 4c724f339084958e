package operationdetail

import br.com.dorvolio.ib.commons.models.OperationModel
import br.com.dorvolio.ib.valrovia.operation.OperationDetailsViewModel

// Emits the last result when there is one, otherwise processes the operation.
suspend fun OperationDetailsViewModel.operationDetailLambda(operation: OperationModel) {
    // processOperation runs only when lastResult is null.
    this.lastResult?.let { emitResult(it) }
        ?: this.processOperation(operation)
}
