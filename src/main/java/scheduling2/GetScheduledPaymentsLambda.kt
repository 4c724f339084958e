/*
 * Fetches an account's scheduled payments, passing the request's affiliate, branch, account, date
 * range and type.
 */
package scheduling2

import br.com.dorvolio.ib.commons.models.SchedulingRequest

suspend fun getScheduledPayments(
    context: SchedulingContext,
    request: SchedulingRequest
) = context.services.getAllScheduledPayments(
    request.affiliateCode,
    request.branchCode,
    request.accountNumber,
    request.dateStart,
    request.dateEnd,
    request.type
)
