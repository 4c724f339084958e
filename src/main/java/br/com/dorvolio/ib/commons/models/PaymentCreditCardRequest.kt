/*
 * Holds the body of a credit-card payment request as an immutable Kotlin data class that Gson
 * turns into JSON. Each property's @SerializedName fixes its JSON key, so renaming a Kotlin
 * property leaves the wire format unchanged, but editing an annotation changes it. The fields
 * cover the card, the customer, the billing address, a vehicle with its debts, and two note flags.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * The constructor requires only totalValueWithTaxes, numberInstallments, emitNote and
 * noteSameData, since all other fields default to null. By default Gson leaves null fields out of
 * the JSON it writes. debtsTotalValue is a String while totalValueWithTaxes is an Int, so the two
 * totals are not in the same form.
 */
data class PaymentCreditCardRequest(
    @SerializedName("cardId")
    val cardId: String? = null,
    @SerializedName("customerId")
    val customerId: String? = null,
    @SerializedName("valorTotal")
    val totalValueWithTaxes: Int,
    @SerializedName("urlNotification")
    val urlNotification: String? = null,
    @SerializedName("numeroParcelas")
    val numberInstallments: Int,
    @SerializedName("nomeTitularCartao")
    val titularName: String? = null,
    @SerializedName("codigoSeguranca")
    val safetyCode: String? = null,
    @SerializedName("mesExpiracao")
    val monthExpiration: String? = null,
    @SerializedName("anoExpiracao")
    val yearExpiration: String? = null,
    @SerializedName("nomeCliente")
    val clientName: String? = null,
    @SerializedName("emailCliente")
    val clientEmail: String? = null,
    @SerializedName("tipoDocumento")
    val documentType: String? = null,
    @SerializedName("numeroDocumento")
    val documentNumber: String? = null,
    @SerializedName("numeroTelefone")
    val phoneNumber: String? = null,
    @SerializedName("enderecoRua")
    val streetAddress: String? = null,
    @SerializedName("enderecoNumero")
    val numberAddress: String? = null,
    @SerializedName("enderecoComplemento")
    val complementAddress: String? = null,
    @SerializedName("enderecoDistrito")
    val districtAddress: String? = null,
    @SerializedName("enderecoCidade")
    val cityAddress: String? = null,
    @SerializedName("enderecoEstado")
    val stateAddress: String? = null,
    @SerializedName("enderecoCodigoPostal")
    val zipCodeAddress: String? = null,
    @SerializedName("placa")
    val plaqueVehicle: String? = null,
    @SerializedName("renavam")
    val renavamVehicle: String? = null,
    @SerializedName("estado")
    val stateVehicle: String? = null,
    @SerializedName("totalDebitos")
    val debtsTotalValue: String? = null,
    @SerializedName("listaDebitos")
    val debts: List<GalleZaRequestSummary>? = null,
    @SerializedName("emiteNota")
    val emitNote: Boolean,
    @SerializedName("notaMesmosDados")
    val noteSameData: Boolean
)
