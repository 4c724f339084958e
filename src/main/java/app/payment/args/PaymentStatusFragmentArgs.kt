/*
 * Rebuilds the payment status screen's four arguments from a Bundle. Each key is checked in turn:
 * a missing key, a stored null, or an unsupported single-object type throws before the next key is
 * read. The installments are read as a Parcelable array and converted element by element.
 */
package app.payment.args

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum
import br.com.dorvolio.ib.credit_card.data.model.SummaryModel
import java.io.Serializable
import java.math.BigDecimal
import androidx.navigation.NavArgs

/**
 * Because installments is an Array, the data class equals and hashCode compare it by reference.
 * Two args built from identical bundles are therefore not equal.
 */
data class PaymentStatusFragmentArgs(
    val status: PaymentStatusEnum,
    val vehicleDetail: VehicleDetailModel,
    val installments: Array<SummaryModel>,
    val totalValue: BigDecimal
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentStatusFragmentArgs {
            // The class loader is set before any key is read so the parcelable values can be
            // unpacked with this module's classes.
            bundle.classLoader = PaymentStatusFragmentArgs::class.java.classLoader
            val __status : PaymentStatusEnum?
            if (bundle.containsKey("status")) {
                // Any enum class passes this check, because java.lang.Enum implements
                // Serializable.
                if (!Parcelable::class.java.isAssignableFrom(PaymentStatusEnum::class.java) && !Serializable::class.java.isAssignableFrom(
                        PaymentStatusEnum::class.java)) {
                    throw UnsupportedOperationException("${PaymentStatusEnum::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // If "status" holds a value of another type, this cast throws ClassCastException
                // rather than IllegalArgumentException.
                __status = bundle["status"] as PaymentStatusEnum?
                if (__status == null) {
                    throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
            }
            val __vehicleDetail : VehicleDetailModel?
            if (bundle.containsKey("vehicleDetail")) {
                if (!Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) && !Serializable::class.java.isAssignableFrom(
                        VehicleDetailModel::class.java)) {
                    throw UnsupportedOperationException("${VehicleDetailModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __vehicleDetail = bundle["vehicleDetail"] as VehicleDetailModel?
                if (__vehicleDetail == null) {
                    throw IllegalArgumentException("Argument \"vehicleDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleDetail\" is missing and does not have an android:defaultValue")
            }
            val __installments : Array<SummaryModel>?
            if (bundle.containsKey("installments")) {
                // getParcelableArray returns Parcelable[] rather than SummaryModel[], so the
                // elements are copied into a new typed array.
                val __array = bundle.getParcelableArray("installments")
                __installments = if (__array != null) {
                    // Each element is cast on its own, so a foreign element throws. An empty array
                    // gives an empty installments array.
                    __array.map { it as SummaryModel }.toTypedArray()
                } else {
                    null
                }
                // Only a stored null array reaches this branch, since a present array always maps
                // to a non-null result.
                if (__installments == null) {
                    throw IllegalArgumentException("Argument \"installments\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"installments\" is missing and does not have an android:defaultValue")
            }
            val __totalValue : BigDecimal?
            if (bundle.containsKey("totalValue")) {
                // BigDecimal implements Serializable, so this guard never throws here.
                if (!Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) && !Serializable::class.java.isAssignableFrom(
                        BigDecimal::class.java)) {
                    throw UnsupportedOperationException("${BigDecimal::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // The stored BigDecimal keeps its scale, so 10.50 stays 10.50 rather than becoming
                // 10.5.
                __totalValue = bundle["totalValue"] as BigDecimal?
                if (__totalValue == null) {
                    throw IllegalArgumentException("Argument \"totalValue\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"totalValue\" is missing and does not have an android:defaultValue")
            }
            return PaymentStatusFragmentArgs(status = __status,vehicleDetail = __vehicleDetail,installments = __installments,totalValue = __totalValue)
        }
    }
}
