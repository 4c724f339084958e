package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only totalValueWithTaxes, numberInstallments, emitNote and noteSameData have no default, so
 * every construction must pass them, while every other field defaults to null and may be left out.
 * The overall total is an Int but debtsTotalValue is a String, so the two totals cannot be
 * compared without a conversion.
 */
data class PaymentCreditCardRequest(
    @b_2("cardId")
    val cardId: String? = null,
    @b_2("customerId")
    val customerId: String? = null,
    @b_2("valorTotal")
    val totalValueWithTaxes: Int,
    @b_2("urlNotification")
    val urlNotification: String? = null,
    @b_2("numeroParcelas")
    val numberInstallments: Int,
    @b_2("nomeTitularCartao")
    val titularName: String? = null,
    @b_2("codigoSeguranca")
    val safetyCode: String? = null,
    @b_2("mesExpiracao")
    val monthExpiration: String? = null,
    @b_2("anoExpiracao")
    val yearExpiration: String? = null,
    @b_2("nomeCliente")
    val clientName: String? = null,
    @b_2("emailCliente")
    val clientEmail: String? = null,
    @b_2("tipoDocumento")
    val documentType: String? = null,
    @b_2("numeroDocumento")
    val documentNumber: String? = null,
    @b_2("numeroTelefone")
    val phoneNumber: String? = null,
    @b_2("enderecoRua")
    val streetAddress: String? = null,
    @b_2("enderecoNumero")
    val numberAddress: String? = null,
    @b_2("enderecoComplemento")
    val complementAddress: String? = null,
    @b_2("enderecoDistrito")
    val districtAddress: String? = null,
    @b_2("enderecoCidade")
    val cityAddress: String? = null,
    @b_2("enderecoEstado")
    val stateAddress: String? = null,
    @b_2("enderecoCodigoPostal")
    val zipCodeAddress: String? = null,
    @b_2("placa")
    val plaqueVehicle: String? = null,
    @b_2("renavam")
    val renavamVehicle: String? = null,
    @b_2("estado")
    val stateVehicle: String? = null,
    @b_2("totalDebitos")
    val debtsTotalValue: String? = null,
    @b_2("listaDebitos")
    val debts: List<GalleZaRequestSummary>? = null,
    @b_2("emiteNota")
    val emitNote: Boolean,
    @b_2("notaMesmosDados")
    val noteSameData: Boolean
)
