/*
 * Describes the investor profile payload as Gson reads it, mapping Portuguese JSON keys onto
 * English property names. A nested code-and-description type serves both the declared and the
 * calculated profile, and either may be absent.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class InvestorProfileResponse(
    @SerializedName("cnpjCpf")
    val cnpjCpf: String,

    @SerializedName("observacoes")
    val comments: String,

    @SerializedName("dataVigenciaDe")
    val dateValidityOf: String,

    @SerializedName("perfilExpirado")
    val expiredProfile: Boolean,

    @SerializedName("dataVigenciaAte")
    val dateValidityUntil: String,

    @SerializedName("tipoPerfilDeclarado")
    val typeDeclaredProfile: InvestorProfileTypeResponse? = null,

    @SerializedName("tipoPerfilCalculado")
    val typeCalculatedProfile: InvestorProfileTypeResponse? = null
) {

    /**
     * The calculated profile's description is the key the mapper matches against remote profile
     * types.
     */
    data class InvestorProfileTypeResponse(
        @SerializedName("codigo")
        val code: String,

        @SerializedName("descricao")
        val description: String
    )
}
