/*
 * A click handler that opens the fragment's date picker. If the scheduled radio is not yet
 * checked, it first checks it and runs the fragment's scheduled action.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.view.View
import app.binding.BilletDetailsData

internal class ShowDatePickerOnCheckListener(
    private val details: BilletDetailsData,
    private val fragment: RenneViaDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        with(details) {
            // The scheduled action runs only on a switch into scheduled mode, while the picker
            // opens on every click.
            if (radioScheduled.isChecked.not()) {
                radioScheduled.isChecked = true
                fragment.actionCheckedScheduled()
            }
        }
        fragment.showDatePickerDialog()
    }
}
