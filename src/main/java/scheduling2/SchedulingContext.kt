/*
 * Holds the service client and account details that the scheduling calls read.
 */
package scheduling2

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services

class SchedulingContext(
    val services: Services,
    val accountInfo: AccountInfo,
)
