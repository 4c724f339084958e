/*
 * Describes a navigation step from the credit card screen to the transaction summary. It carries
 * the vehicle detail, the chosen card, the optional installments and the cvv. getPosition gives
 * the destination action id, and saveState packs the four values into a Bundle. Each model is
 * written with putParcelable if its class implements Parcelable, otherwise with putSerializable,
 * and an UnsupportedOperationException is thrown if it implements neither. equals and hashCode
 * cover all four values, so two actions built from equal arguments compare equal.
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import app.dispatch.ClassMessageBuilder
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import java.io.Serializable

/**
 * installments is the only nullable argument; the other three must always be supplied.
 */
class ActionCreditCardToTransactionSummary(
    val vehicleDetail: VehicleDetailModel,
    val creditCard: CreditCardDataModel,
    val installments: InstallmentsModel?,
    val cvv: String
) : PositionedState {

    /**
     * The action id comes from the credit card module's R, and the Bundle from saveState
     * accompanies it.
     */
    override fun getPosition(): Int = R.id.action_creditCardFragment_to_transactionSummaryFragment

    override fun saveState(): Bundle {
        val result = Bundle()
        when {
            // The check looks at the declared class, not the runtime object, so the same branch is
            // taken on every call. Parcelable is tested first, so a class implementing both
            // interfaces is stored with putParcelable.
            Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) -> {
                result.putParcelable("vehicleDetail", this.vehicleDetail as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java) -> {
                result.putSerializable("vehicleDetail", this.vehicleDetail as Serializable)
            }
            else -> {
                // The message is the class name followed by the fixed text. Throwing here means no
                // Bundle is returned at all.
                throw UnsupportedOperationException(
                    ClassMessageBuilder.build(
                        VehicleDetailModel::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
        }
        when {
            Parcelable::class.java.isAssignableFrom(CreditCardDataModel::class.java) -> {
                result.putParcelable("creditCard", this.creditCard as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(CreditCardDataModel::class.java) -> {
                result.putSerializable("creditCard", this.creditCard as Serializable)
            }
            else -> {
                throw UnsupportedOperationException(
                    ClassMessageBuilder.build(
                        CreditCardDataModel::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
        }
        when {
            Parcelable::class.java.isAssignableFrom(InstallmentsModel::class.java) -> {
                // The cast is to a nullable type, so a null installments is stored as null under
                // its key instead of failing the cast.
                result.putParcelable("installments", this.installments as Parcelable?)
            }
            Serializable::class.java.isAssignableFrom(InstallmentsModel::class.java) -> {
                result.putSerializable("installments", this.installments as Serializable?)
            }
            else -> {
                throw UnsupportedOperationException(
                    ClassMessageBuilder.build(
                        InstallmentsModel::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
        }
        // Each key equals its property name, so code reading this Bundle must use vehicleDetail,
        // creditCard, installments and cvv.
        result.putString("cvv", this.cvv)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCreditCardToTransactionSummary) return false

        if (vehicleDetail != other.vehicleDetail) return false
        if (creditCard != other.creditCard) return false
        if (installments != other.installments) return false
        if (cvv != other.cvv) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vehicleDetail.hashCode()
        result = 31 * result + creditCard.hashCode()
        // A null installments adds 0, which keeps hashCode in line with equals, where two nulls
        // count as equal.
        result = 31 * result + (installments?.hashCode() ?: 0)
        result = 31 * result + cvv.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCreditCardFragmentToTransactionSummaryFragment(vehicleDetail=$vehicleDetail, creditCard=$creditCard, installments=$installments, cvv=$cvv)"
    }
}
