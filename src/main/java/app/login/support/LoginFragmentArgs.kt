/*
 * Holds the login screen's optional terms argument. fromBundle rebuilds it, giving null when the
 * key is absent.
 */
package app.login.support

import android.os.Bundle
import android.os.Parcelable

import br.com.dorvolio.ib.commons.models.TermsModelResponse

import java.io.Serializable

import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val termGeneralAccount: TermsModelResponse? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Setting the class loader lets the bundle unmarshal TermsModelResponse when the value
            // is read.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val termGeneralAccount: TermsModelResponse?
            if (bundle.containsKey("termGeneralAccount")) {
                // If the type is neither Parcelable nor Serializable,
                // UnsupportedOperationException is thrown. A key that is present but holds null
                // gives null.
                if (Parcelable::class.java.isAssignableFrom(TermsModelResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(TermsModelResponse::class.java)
                ) {
                    termGeneralAccount = bundle.get("termGeneralAccount") as TermsModelResponse?
                } else {
                    throw UnsupportedOperationException(TermsModelResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                termGeneralAccount = null
            }
            return LoginFragmentArgs(termGeneralAccount)
        }
    }
}
