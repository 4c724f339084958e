/*
 * Holds the services and account data used to load receipts, and emits ReceiptState values.
 */
package app.receipt2

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services

class ReceiptFlow(
    val services: Services,
    val accountInfo: AccountInfo
) : MviViewModel<ReceiptState>()
