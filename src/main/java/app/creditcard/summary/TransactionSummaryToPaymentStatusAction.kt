/*
 * Describes the navigation step from the transaction summary to the payment status screen,
 * carrying a status, a vehicle detail, an array of summary entries and a total. The navigation
 * library reads actionId and arguments, and arguments builds a fresh Bundle on every access,
 * choosing the Parcelable or Serializable put for each declared type. equals and hashCode treat
 * the array by content, so two actions built from equal arrays compare equal.
 */
package app.creditcard.summary

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum
import java.io.Serializable
import java.math.BigDecimal
import androidx.navigation.NavDirections

/**
 * Navigation action to the payment status screen. arguments packs the four arguments into a Bundle, and
 * actionId is the destination action id.
 */
class TransactionSummaryToPaymentStatusAction(
    val status: PaymentStatusEnum,
    val vehicleDetail: VehicleDetailModel,
    val installments: Array<br.com.dorvolio.ib.credit_card.data.model.SummaryModel>,
    val totalValue: BigDecimal
) : NavDirections {
    override val actionId = br.com.dorvolio.ib.credit_card.R.id.action_transactionSummaryFragment_to_paymentStatusFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
        val bundle = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PaymentStatusEnum::class.java)) {
            bundle.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentStatusEnum::class.java)) {
            bundle.putSerializable("status", this.status as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentStatusEnum::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
            bundle.putParcelable("vehicleDetail", vehicleDetail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
            bundle.putSerializable("vehicleDetail", vehicleDetail as Serializable)
        } else {
            throw  UnsupportedOperationException(VehicleDetailModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // There is no Serializable fallback here; the cast relies on SummaryModel implementing
        // Parcelable and otherwise throws ClassCastException each time arguments is read.
        bundle.putParcelableArray("installments", installments as Array<Parcelable>)
        // BigDecimal implements Serializable but not Parcelable, so the second branch is the one
        // taken.
        if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
            bundle.putParcelable("totalValue", totalValue as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
            bundle.putSerializable("totalValue", totalValue as Serializable)
        } else {
            throw  UnsupportedOperationException(BigDecimal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

    override fun toString(): String {
        // contentToString prints the array's elements instead of its identity.
        return "ActionTransactionSummaryFragmentToPaymentStatusFragment(" +
                "status=" + status +
                ", vehicleDetail=" + vehicleDetail +
                ", installments=" + installments.contentToString() +
                ", totalValue=" + totalValue +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionSummaryToPaymentStatusAction) return false

        if (status != other.status) return false
        if (vehicleDetail != other.vehicleDetail) return false
        // contentEquals compares element by element, where != on arrays would compare references.
        if (!installments.contentEquals(other.installments)) return false
        if (totalValue != other.totalValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + vehicleDetail.hashCode()
        // contentHashCode keeps the hash consistent with the contentEquals test in equals.
        result = 31 * result + installments.contentHashCode()
        result = 31 * result + totalValue.hashCode()
        return result
    }
}
