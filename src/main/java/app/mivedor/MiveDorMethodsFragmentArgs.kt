/*
 * Reads the three arguments of the methods screen back out of a Bundle and builds an instance only
 * when each one is present and non-null. fromBundle checks the keys in a fixed order: vehicleData,
 * then totalValue, then nickname. The first missing or null value throws IllegalArgumentException
 * and stops the read. Both object arguments pass a Parcelable-or-Serializable class check before
 * they are cast, and nickname is read as a String.
 */
package app.mivedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.dispatch.ClassMessageBuilder
import navargs.NavArgsReader
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import java.io.Serializable
import java.math.BigDecimal

/**
 * All three properties are non-null, so code that receives an instance never needs null checks for
 * them.
 */
data class MiveDorMethodsFragmentArgs(
    val vehicleData: VehicleDetailModel,
    val totalValue: BigDecimal,
    val nickname: String
) : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers write MiveDorMethodsFragmentArgs.fromBundle(bundle) without
         * going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiveDorMethodsFragmentArgs {
            var vehicleData: VehicleDetailModel? = null
            // Presence of vehicleData is decided by NavArgsReader.hasArgument, while the other two
            // keys are checked with bundle.containsKey.
            if (NavArgsReader.hasArgument(
                    bundle,
                    "bundle",
                    MiveDorMethodsFragmentArgs::class.java,
                    "vehicleData"
                )
            ) {
                // The check depends only on the class, so it gives the same result on every call;
                // if the class fails it, any bundle that has the key ends in
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) || Serializable::class.java.isAssignableFrom(
                        VehicleDetailModel::class.java
                    )
                ) {
                    // The untyped get is followed by a cast, so a value of some other type throws
                    // ClassCastException here rather than reaching the null check.
                    vehicleData =
                        bundle["vehicleData"] as VehicleDetailModel?

                    if (vehicleData == null) {
                        throw IllegalArgumentException("Argument \"vehicleData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        ClassMessageBuilder.build(
                            VehicleDetailModel::class.java,
                            StringBuilder(),
                            " must implement Parcelable or Serializable or must be an Enum."
                        )
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleData\" is missing and does not have an android:defaultValue")
            }

            var totalValue: BigDecimal? = null
            // A key that is present but mapped to null gets past this check and is rejected by the
            // null check below.
            if (bundle.containsKey("totalValue")) {
                // BigDecimal implements Serializable, so this branch is the one taken.
                if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) || Serializable::class.java.isAssignableFrom(
                        BigDecimal::class.java
                    )
                ) {
                    totalValue = bundle["totalValue"] as BigDecimal?
                    if (totalValue == null) {
                        throw IllegalArgumentException("Argument \"totalValue\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        ClassMessageBuilder.build(
                            BigDecimal::class.java,
                            StringBuilder(),
                            " must implement Parcelable or Serializable or must be an Enum."
                        )
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"totalValue\" is missing and does not have an android:defaultValue")
            }

            var nickname: String? = null
            // getString returns null both for a stored null and for a value that is not a String,
            // so the check below reports both cases as a null value.
            if (bundle.containsKey("nickname")) nickname = bundle.getString("nickname")
            else throw IllegalArgumentException("Required argument \"nickname\" is missing and does not have an android:defaultValue")

            if (nickname == null) throw IllegalArgumentException("Argument \"nickname\" is marked as non-null but was passed a null value.")

            // By this point all three locals are known to be non-null, so they pass straight into
            // the non-null constructor.
            return MiveDorMethodsFragmentArgs(
                vehicleData,
                totalValue,
                nickname
            )
        }
    }
}
