/*
 * Fetches a scheduled item's receipt using the request's NSU, branch and account number.
 */
package scheduling2

import br.com.dorvolio.ib.commons.models.SchedulingReceiptRequest

suspend fun getScheduleReceipt(
    context: SchedulingContext,
    request: SchedulingReceiptRequest
) = context.services.getScheduleReceipt(
    request.nsu,
    request.branchCode,
    request.accountNumber
)
