/*
 * Holds the pending value for one profile field and, whenever an instance is built, derives the
 * save button flag from that value and the edited field.
 */
package br.com.dorvolio.ib.profile.editInfo

import android.os.Parcelable
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.profile.EditAction
import app.form.sanitize
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditInfoData(
    private val newData: String = "",
    private val editAction: EditAction = EditAction.NONE,
    var enabledButton: Boolean = false
) :
    Parcelable {
    // The button is enabled only when the new value is valid for the edited field
    init {
        enabledButton = when (editAction) {
            EditAction.EMAIL -> newData.isNotEmpty() && (newData.contains("@"))
            // Only an exact length of 15 characters passes, counted on the raw text.
            EditAction.PHONE -> newData.length == 15
            // The sanitized text is checked for emptiness first, so empty input gives false before
            // BigDecimal parses it; it must then be above zero.
            EditAction.MONTHLY_INCOME -> newData.sanitize().isNotEmpty() && BigDecimal(newData.sanitize()) > 0.toBigDecimal()
            // The value must exactly match one of the remotely configured statuses.
            EditAction.MARITAL_STATUS -> RemoteConfigManager.maritalStatuses.contains(newData)
            else -> false
        }
    }

}
