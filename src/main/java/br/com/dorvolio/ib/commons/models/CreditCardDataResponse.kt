package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only nameClient, documentType, document and addressComplement may be null, and they default to
 * null; every other field must be supplied. Expiry month and year are kept as unchecked strings.
 * The generated toString and equals cover every field, numberToken included.
 */
data class CreditCardDataResponse(
    @b_2("idCartao")
    val cardId: String,
    @b_2("ultimos4Digitos")
    val lastFourDigits: String,
    @b_2("mesExpiracao")
    val validityMonth: String,
    @b_2("anoExpiracao")
    val validityYear: String,
    @b_2("marca")
    val brand: String,
    @b_2("nomeTitular")
    val name: String,
    @b_2("customerId")
    val customerId: String,
    @b_2("numeroToken")
    val numberToken: String,
    @b_2("dataUltimoUso")
    val usedAt: String,
    @b_2("dataCriacao")
    val createdAt: String,
    @b_2("dataAlteracao")
    val updatedAt: String,
    @b_2("status")
    val status: String,
    @b_2("nomeCliente")
    val nameClient: String? = null,
    @b_2("emailCliente")
    val email: String,
    @b_2("tipoDocumento")
    val documentType: String? = null,
    @b_2("numeroDocumento")
    val document: String? = null,
    @b_2("numeroTelefone")
    val phoneNumber: String,
    @b_2("enderecoRua")
    val addressStreet: String,
    @b_2("enderecoNumero")
    val addressNumber: String,
    @b_2("enderecoComplemento")
    val addressComplement: String? = null,
    @b_2("enderecoDistrito")
    val addressNeighborhood: String,
    @b_2("enderecoCidade")
    val addressCity: String,
    @b_2("enderecoEstado")
    val addressState: String,
    @b_2("enderecoCodigoPostal")
    val zipCode: String
)
