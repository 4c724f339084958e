/*
 * Parcelable carrier for the chosen vehicle, card and installments, passed through the dialog's
 * arguments; the dialog uses the card for its title and forwards all three values on confirm.
 */
package br.com.dorvolio.ib.credit_card.ui.card.dialog

import android.os.Parcelable

import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetCvvModel(
    val vehicleData: VehicleDetailModel,
    val cardSelect: CreditCardDataModel,
    val installments: InstallmentsModel,
) : Parcelable
