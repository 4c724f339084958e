/*
 * Models the states a scan emits: a loading marker, one success type per lookup kind, and an error
 * carrying a display title and message.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan

import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse

sealed class ScanResult {
    object Loading : ScanResult()
    data class Success(val success: RenneViaResponse) : ScanResult()
    data class SuccessInsurance(val successInsurance: RenneViaInsuranceResponse) : ScanResult()
    data class Error(val title: String, val message: String) : ScanResult()
}
