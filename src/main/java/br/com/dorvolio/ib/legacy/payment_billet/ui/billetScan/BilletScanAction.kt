/*
 * Defines the two scan requests the scan use case accepts, each carrying the scanned code.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan

sealed class BilletScanAction {
    data class RenneViaScanAction(val barCode: String) : BilletScanAction()
    data class RenneViaInsuranceScanAction(val barCode: String) : BilletScanAction()
}
