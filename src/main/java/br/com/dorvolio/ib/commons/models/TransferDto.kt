/*
 * Gathers the origin account, recipient account, amount, dates, purpose and transaction password
 * token of one transfer in mutable fields that start null and are assigned one at a time.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import br.com.dorvolio.ib.commons.repository.transfer.model.Purpose
import kotlinx.parcelize.Parcelize
import z9.LanralorReasonState
import z9.LookupKey
import java.math.BigDecimal
import java.util.Date

// Only the instance itself is parcelled; the properties below are not written to the Parcel.
@Parcelize
class TransferDto() : Parcelable {
    var originBankCode: String? = null
    var originBranchCode: String? = null
    var originAccountNumber: String? = null
    var originDocumentNumber: String? = null
    var originName: String? = null
    var recipientDocumentNumber: String? = null
    var recipientAccountNumber: String? = null
    var recipientName: String? = null
    var recipientBankName: String? = null
    var recipientBranchCode: String? = null
    var recipientBankCode: String? = null
    /**
     * BigDecimal holds the amount as an exact decimal, so cents such as 0.10 are not rounded as
     * they would be in a Double.
     */
    var amount: BigDecimal? = null
    var type: LookupKey? = null
    var transactionDate: Date? = null
    var schedulingDate: Date? = null
    var purpose: Purpose? = null
    var transactionPasswordTokenType: String? = null
    var transactionPasswordToken: String? = null
    /**
     * Unlike the other fields, these flags are non-null and default to false.
     */
    var isFavored: Boolean = false
    var isHistoric: Boolean = false
    var recipientAccountType: LanralorReasonState? = null

    companion object {
        const val ARG = "TransferDto"
    }
}
