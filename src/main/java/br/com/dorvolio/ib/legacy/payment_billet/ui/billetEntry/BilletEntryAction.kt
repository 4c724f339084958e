/*
 * Two actions, each carrying the linhaDigitavel string that the entry handler looks up.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry

sealed class BilletEntryAction {
    data class RenneViaEntryAction(val linhaDigitavel: String) : BilletEntryAction()
    data class RenneViaInsuranceEntryAction(val linhaDigitavel: String) : BilletEntryAction()
}
