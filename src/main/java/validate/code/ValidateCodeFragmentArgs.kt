/*
 * Rebuilds the validate code screen's arguments from a Bundle. fromBundle reads the optional email
 * and phone first, then the required strings document, typeDigits, date and cep, and then the
 * optional isUnlock flag, before passing all seven to the constructor. Optional values fall back
 * to null or false when their key is absent. Required values throw IllegalArgumentException when
 * they are absent or null.
 */
package validate.code

import android.os.Bundle
import androidx.navigation.NavArgs

data class ValidateCodeFragmentArgs(
    val document: kotlin.String,
    val typeDigits: kotlin.String,
    val date: kotlin.String,
    val cep: kotlin.String,
    val email: kotlin.String? = null,
    val phone: kotlin.String? = null,
    val isUnlock: kotlin.Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValidateCodeFragmentArgs {
            bundle.setClassLoader(ValidateCodeFragmentArgs::class.java.classLoader)
            val document: kotlin.String?
            val typeDigits: kotlin.String?
            val date: kotlin.String?
            val cep: kotlin.String?
            val email: kotlin.String?
            if (bundle.containsKey("email")) {
                email = bundle.getString("email")
            } else {
                email = null
            }
            val phone: kotlin.String?
            if (bundle.containsKey("phone")) {
                phone = bundle.getString("phone")
            } else {
                phone = null
            }
            // Required fields are checked in the order document, typeDigits, date, cep, so when
            // several are missing the message names the first; e.g. with date and cep both absent,
            // date is reported.
            if (bundle.containsKey("document")) {
                document = bundle.getString("document")
                if (document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("typeDigits")) {
                typeDigits = bundle.getString("typeDigits")
                if (typeDigits == null) {
                    throw IllegalArgumentException("Argument \"typeDigits\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typeDigits\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("date")) {
                date = bundle.getString("date")
                if (date == null) {
                    throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("cep")) {
                cep = bundle.getString("cep")
                if (cep == null) {
                    throw IllegalArgumentException("Argument \"cep\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cep\" is missing and does not have an android:defaultValue")
            }
            val isUnlock: kotlin.Boolean
            // getBoolean is only called when the key exists; a value that is not a boolean reads
            // as false.
            if (bundle.containsKey("isUnlock")) {
                isUnlock = bundle.getBoolean("isUnlock")
            } else {
                isUnlock = false
            }
            // At this point the four required locals are smart-cast to non-null, which the
            // constructor's String parameters need.
            return ValidateCodeFragmentArgs(document, typeDigits, date, cep, email, phone, isUnlock)
        }
    }


}
