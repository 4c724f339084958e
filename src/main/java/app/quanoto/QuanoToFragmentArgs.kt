/*
 * Reads this screen's arguments from a Bundle: document and typeDigits are required and non-null,
 * while date, cep and isUnlock are optional with defaults.
 */
package app.quanoto

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuanoToFragmentArgs(
    val document: String,
    val typeDigits: String,
    val date: String?,
    val cep: String?,
    val isUnlock: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuanoToFragmentArgs {
            bundle.setClassLoader(QuanoToFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null both end in IllegalArgumentException, each
            // with its own message.
            val __document : String?
            if (bundle.containsKey("document")) {
                __document = bundle.getString("document")
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            if (__document == null) {
                throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
            }
            val __typeDigits : String?
            if (bundle.containsKey("typeDigits")) {
                __typeDigits = bundle.getString("typeDigits")
            } else {
                throw IllegalArgumentException("Required argument \"typeDigits\" is missing and does not have an android:defaultValue")
            }
            if (__typeDigits == null) {
                throw IllegalArgumentException("Argument \"typeDigits\" is marked as non-null but was passed a null value.")
            }
            // For date and cep, a missing key gives null, the same result as a key stored with a
            // null value.
            val __date : String?
            if (bundle.containsKey("date")) {
                __date = bundle.getString("date")
            } else {
                __date = null
            }
            val __cep : String?
            if (bundle.containsKey("cep")) {
                __cep = bundle.getString("cep")
            } else {
                __cep = null
            }
            val __isUnlock : Boolean
            // Without the key the flag defaults to false, so a bundle lacking isUnlock and one
            // storing false give the same result.
            if (bundle.containsKey("isUnlock")) {
                __isUnlock = bundle.getBoolean("isUnlock")
            } else {
                __isUnlock = false
            }
            // The arguments must follow the constructor order; swapping date and cep, both
            // String?, would still compile.
            return QuanoToFragmentArgs(__document, __typeDigits, __date, __cep, __isUnlock)
        }
    }
}
