package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed in a Bundle or Intent; income is a BigDecimal rather than a
 * Double so amounts keep exact decimal digits.
 */
@Parcelize
data class QualaTiaInfoRequest(
    @b_2("cpfCnpj")
    val document: String,
    @b_2("dataNascimento")
    val birthdate: String,
    @b_2("nomeMae")
    val nomeMae: String,
    @b_2("email")
    val email: String,
    @b_2("renda")
    val income: BigDecimal,
    @b_2("codigoProfissao")
    val codigoProfissao: String?,
    @b_2("endereco")
    val endereco: PostalCodeRequest?,
    @b_2("documentoRG")
    val rg: String?,
    @b_2("orgaoEmissorRG")
    val issuer: String?,
    @b_2("dataEmissaoRG")
    val issueDate: String?,
    @b_2("sexo")
    val gender: String?,
    @b_2("estadoCivil")
    val maritalStatus: String?
) : Parcelable {
    companion object
}
