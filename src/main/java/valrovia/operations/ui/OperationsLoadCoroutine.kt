/*
 * Loads operations by calling getOperations on the flow's services with the fixed key
 * "credito-pessoal".
 */
package valrovia.operations.ui

internal class OperationsLoadCoroutine(
    val operations: br.com.dorvolio.ib.valrovia.operations.OperationsFlow,
) {
    suspend operator fun invoke() = operations.services.getOperations("credito-pessoal")
}
