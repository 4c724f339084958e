package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import android.os.Bundle
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.PostalCodeRequest

/**
 * The arguments that ActionAddressRegisterToTerms puts in its bundle: the address ("address") and
 * the CPF/CNPJ ("cpfCnpj"), which the screen reads as [cpf].
 */
data class TermsResponsibilityFragmentArgs(val address: PostalCodeRequest, val cpf: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsResponsibilityFragmentArgs {
            bundle.classLoader = TermsResponsibilityFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val address = bundle.getParcelable<PostalCodeRequest>("address")
                ?: throw IllegalArgumentException("Required argument \"address\" is missing")
            val cpf = bundle.getString("cpfCnpj") ?: throw IllegalArgumentException("Required argument \"cpfCnpj\" is missing")
            return TermsResponsibilityFragmentArgs(address, cpf)
        }
    }
}
