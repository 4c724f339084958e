/*
 * Carries the card and customer data sent to register a credit card. Gson serializes it under the
 * Portuguese keys in the SerializedName annotations, while Kotlin code uses the English property
 * names. Every field is nullable and defaults to null, so callers can use named arguments and set
 * only what they have.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Renaming a property leaves the JSON unchanged, because the annotation fixes the key, but editing
 * an annotation string changes the key sent. A default Gson instance leaves null fields out of the
 * output.
 */
data class RegisterCreditCardRequest(
    @SerializedName("numeroToken") val numberToken: String? = null,
    @SerializedName("customerId") val customerId: String? = null,
    @SerializedName("mesVencimento") val monthValidity: String? = null,
    @SerializedName("anoVencimento") val yearValidity: String? = null,
    @SerializedName("codigoSeguranca") val cvv: String? = null,
    @SerializedName("nomeTitular") val name: String? = null,
    @SerializedName("nomeCliente") val nameClient: String? = null,
    @SerializedName("emailCliente") val email: String? = null,
    @SerializedName("tipoDocumento") val documentType: String? = null,
    @SerializedName("numeroDocumento") val documentNumber: String? = null,
    @SerializedName("numeroTelefone") val phoneNumber: String? = null,
    @SerializedName("enderecoRua") val addressStreet: String? = null,
    @SerializedName("enderecoNumero") val addressNumber: String? = null,
    @SerializedName("enderecoComplemento") val addressComplement: String? = null,
    @SerializedName("enderecoDistrito") val addressNeighborhood: String? = null,
    @SerializedName("enderecoCidade") val addressCity: String? = null,
    @SerializedName("enderecoEstado") val addressState: String? = null,
    @SerializedName("enderecoCodigoPostal") val zipCode: String? = null,
)
