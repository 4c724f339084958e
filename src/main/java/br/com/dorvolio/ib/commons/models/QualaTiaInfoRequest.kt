/*
 * Carries a customer's personal and registration data, which Gson writes under the Portuguese JSON
 * keys in each @SerializedName. Document, birthdate, nomeMae, email and income are required.
 * Income is a BigDecimal, so it keeps exact decimal values.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class QualaTiaInfoRequest(
    @SerializedName("cpfCnpj")
    val document: String,
    @SerializedName("dataNascimento")
    val birthdate: String,
    @SerializedName("nomeMae")
    val nomeMae: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("renda")
    val income: BigDecimal,
    @SerializedName("codigoProfissao")
    val codigoProfissao: String?,
    @SerializedName("endereco")
    val endereco: PostalCodeRequest?,
    @SerializedName("documentoRG")
    val rg: String?,
    @SerializedName("orgaoEmissorRG")
    val issuer: String?,
    @SerializedName("dataEmissaoRG")
    val issueDate: String?,
    @SerializedName("sexo")
    val gender: String?,
    @SerializedName("estadoCivil")
    val maritalStatus: String?
) : Parcelable {
    /**
     * An empty companion lets extension functions be declared on QualaTiaInfoRequest.Companion.
     */
    companion object
}
