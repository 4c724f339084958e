/*
 * Rebuilds the suitability profile screen's navigation arguments from a Bundle, which must hold a
 * non-null Respostas under "request". fromBundle runs three checks in order: the key is present,
 * Respostas is Parcelable or Serializable, and the stored value is non-null. Each failed check
 * throws instead of returning.
 */
package app.suitability

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.Respostas
import app.dispatch.ClassMessageBuilder
import navargs.NavArgsReader
import java.io.Serializable

data class SuitabilityProfileFragmentArgs(val request: Respostas) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuitabilityProfileFragmentArgs {
            if (!NavArgsReader.hasArgument(
                    bundle,
                    "bundle",
                    SuitabilityProfileFragmentArgs::class.java,
                    "request"
                )
            ) {
                throw(IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue"))
            } else {
                val requestModel: Respostas
                // This tests the Respostas type itself, not the stored value, so it passes or
                // fails the same way for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(Respostas::class.java) && !Serializable::class.java.isAssignableFrom(
                        Respostas::class.java
                    )
                ) {
                    throw(UnsupportedOperationException(ClassMessageBuilder.build(
                        Respostas::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )))
                } else {
                    // A non-null value of another type throws ClassCastException at the cast; only
                    // a null value reaches the elvis throw.
                    requestModel = bundle.get("request") as Respostas?
                        ?: throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                    return SuitabilityProfileFragmentArgs(requestModel)
                }
            }
        }
    }
}
