/*
 * Carries one scheduled transaction as a Parcelable, so it can travel between screens in a Bundle,
 * and paymentType picks its icon and label. SchedulingType.of maps the server's text to a constant
 * and falls back to FUTURE_MOVEMENT.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.dorvolio.ib.commons.R
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/** One scheduled transaction, as SchedulingResponse.toModel builds it for the screens. */
@Parcelize
data class SchedulingModel(
    val nsu: String,
    val nature: String,
    val launchDate: String,
    val description: String,
    val registryDate: String,
    val dateOperation: String,
    val value: BigDecimal,
    val historicalComplement: String,
    val paymentType: SchedulingType
) : Parcelable {

    /**
     * Each constant pairs a drawable with a string resource; several share an icon (TED, DOC and
     * TRANSFER_CC_CC all use the transfer icon), so only the description tells them apart.
     */
    enum class SchedulingType(@DrawableRes val icon: Int, @StringRes val description: Int) {
        ALL_TRANSACTIONS(R.drawable.ic_scheduling_other, R.string.scheduling_all_transactions),
        TED(R.drawable.ic_scheduling_transfer, R.string.scheduling_ted),
        DOC(R.drawable.ic_scheduling_transfer, R.string.scheduling_doc),
        TITLES(R.drawable.ic_scheduling_payment, R.string.scheduling_titles),
        AGREEMENT(R.drawable.ic_scheduling_payment, R.string.scheduling_agreement),
        TRANSFER_CC_CC(R.drawable.ic_scheduling_transfer, R.string.scheduling_transfer_cc_cc),
        FUTURE_MOVEMENT(R.drawable.ic_scheduling_other, R.string.scheduling_future_movement),
        PENDING_CURRENT_ACCOUNTS_MOVEMENTS(R.drawable.ic_scheduling_other, R.string.scheduling_pending_movements);

        /**
         * Trace: " TED " trims to "TED" and matches TED. "ted" matches nothing, because the name
         * comparison is case-sensitive. null stays null. Both of these fall to FUTURE_MOVEMENT.
         */
        companion object {
            /** The server's launch type is the constant's name; any other value is a future movement. */
            fun of(paymentType: String?): SchedulingType =
                values().firstOrNull { it.name == paymentType?.trim() } ?: FUTURE_MOVEMENT
        }
    }
}
