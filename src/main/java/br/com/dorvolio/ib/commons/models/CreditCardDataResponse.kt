/*
 * Holds one saved credit card as it comes back in JSON, with its tokenised number, expiry, holder,
 * customer contact and billing address, mapped by Gson onto Kotlin properties.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string is the JSON key, so properties can be renamed freely but changing the
 * annotation string changes what Gson reads and writes. Only nameClient, documentType, document
 * and addressComplement are nullable with null defaults. Dates, expiry month and year stay raw
 * strings and are not parsed here.
 */
data class CreditCardDataResponse(
    @SerializedName("idCartao")
    val cardId: String,
    @SerializedName("ultimos4Digitos")
    val lastFourDigits: String,
    @SerializedName("mesExpiracao")
    val validityMonth: String,
    @SerializedName("anoExpiracao")
    val validityYear: String,
    @SerializedName("marca")
    val brand: String,
    @SerializedName("nomeTitular")
    val name: String,
    @SerializedName("customerId")
    val customerId: String,
    @SerializedName("numeroToken")
    val numberToken: String,
    @SerializedName("dataUltimoUso")
    val usedAt: String,
    @SerializedName("dataCriacao")
    val createdAt: String,
    @SerializedName("dataAlteracao")
    val updatedAt: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("nomeCliente")
    val nameClient: String? = null,
    @SerializedName("emailCliente")
    val email: String,
    @SerializedName("tipoDocumento")
    val documentType: String? = null,
    @SerializedName("numeroDocumento")
    val document: String? = null,
    @SerializedName("numeroTelefone")
    val phoneNumber: String,
    @SerializedName("enderecoRua")
    val addressStreet: String,
    @SerializedName("enderecoNumero")
    val addressNumber: String,
    @SerializedName("enderecoComplemento")
    val addressComplement: String? = null,
    @SerializedName("enderecoDistrito")
    val addressNeighborhood: String,
    @SerializedName("enderecoCidade")
    val addressCity: String,
    @SerializedName("enderecoEstado")
    val addressState: String,
    @SerializedName("enderecoCodigoPostal")
    val zipCode: String
)
