/*
 * Holds the four arguments the transaction summary screen receives and rebuilds them from a
 * navigation Bundle. fromBundle reads the keys in a fixed order (vehicleDetail, creditCard,
 * installments, cvv) and throws IllegalArgumentException at the first absent key, so a Bundle
 * missing several keys reports only the first. vehicleDetail, creditCard and cvv must also be
 * non-null, while installments may be null as long as its key is present.
 */
package app.creditcard.summary

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class TransactionSummaryFragmentArgs(
    val vehicleDetail: VehicleDetailModel,
    val creditCard: CreditCardDataModel,
    val installments: InstallmentsModel?,
    val cvv: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionSummaryFragmentArgs {
            // Set before any read so that the model objects stored in the Bundle can be
            // unmarshalled with this class's loader.
            bundle.classLoader = TransactionSummaryFragmentArgs::class.java.classLoader
            val __vehicleDetail : VehicleDetailModel?
            if (bundle.containsKey("vehicleDetail")) {
                // The check runs on the declared class, not on the stored value, so it gives the
                // same result on every call.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) || Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                    // Casting to a nullable type lets a stored null reach the null check below; a
                    // value of another type throws ClassCastException here instead.
                    __vehicleDetail = bundle.get("vehicleDetail") as VehicleDetailModel?
                } else {
                    throw UnsupportedOperationException(VehicleDetailModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleDetail\" is missing and does not have an android:defaultValue")
            }
            if(__vehicleDetail == null) {
                throw IllegalArgumentException("Argument \"vehicleDetail\" is marked as non-null but was passed a null value.")
            }
            val __creditCard : CreditCardDataModel?
            if (bundle.containsKey("creditCard")) {
                if (Parcelable::class.java.isAssignableFrom(CreditCardDataModel::class.java) || Serializable::class.java.isAssignableFrom(CreditCardDataModel::class.java)) {
                    __creditCard = bundle.get("creditCard") as CreditCardDataModel?
                } else {
                    throw UnsupportedOperationException(CreditCardDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"creditCard\" is missing and does not have an android:defaultValue")
            }
            if(__creditCard == null) {
                throw IllegalArgumentException("Argument \"creditCard\" is marked as non-null but was passed a null value.")
            }

            // Unlike the other three, installments gets no null check after reading, so a present
            // key holding null yields null installments; only a missing key throws.
            val __installments : InstallmentsModel?
            if (bundle.containsKey("installments")) {
                if (Parcelable::class.java.isAssignableFrom(InstallmentsModel::class.java) || Serializable::class.java.isAssignableFrom(InstallmentsModel::class.java)) {
                    __installments = bundle.get("installments") as InstallmentsModel?
                } else {
                    throw UnsupportedOperationException(InstallmentsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"installments\" is missing and does not have an android:defaultValue")
            }
            val __cvv : String?
            if (bundle.containsKey("cvv")) {
                // getString returns null both for a stored null and for a value that is not a
                // String, so both cases end at the null check below.
                __cvv = bundle.getString("cvv")
            } else {
                throw IllegalArgumentException("Required argument \"cvv\" is missing and does not have an android:defaultValue")
            }
            if(__cvv == null) {
                throw IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.")
            }
            return TransactionSummaryFragmentArgs(__vehicleDetail, __creditCard, __installments, __cvv)
        }
    }
}
