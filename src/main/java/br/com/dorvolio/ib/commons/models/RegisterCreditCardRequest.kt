package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Every field defaults to null, so callers pass only what they have by named arguments. The Kotlin
 * names differ from the annotation strings, so renaming a property leaves those strings as they
 * are.
 */
data class RegisterCreditCardRequest(
    @b_2("numeroToken") val numberToken: String? = null,
    @b_2("customerId") val customerId: String? = null,
    @b_2("mesVencimento") val monthValidity: String? = null,
    @b_2("anoVencimento") val yearValidity: String? = null,
    @b_2("codigoSeguranca") val cvv: String? = null,
    @b_2("nomeTitular") val name: String? = null,
    @b_2("nomeCliente") val nameClient: String? = null,
    @b_2("emailCliente") val email: String? = null,
    @b_2("tipoDocumento") val documentType: String? = null,
    @b_2("numeroDocumento") val documentNumber: String? = null,
    @b_2("numeroTelefone") val phoneNumber: String? = null,
    @b_2("enderecoRua") val addressStreet: String? = null,
    @b_2("enderecoNumero") val addressNumber: String? = null,
    @b_2("enderecoComplemento") val addressComplement: String? = null,
    @b_2("enderecoDistrito") val addressNeighborhood: String? = null,
    @b_2("enderecoCidade") val addressCity: String? = null,
    @b_2("enderecoEstado") val addressState: String? = null,
    @b_2("enderecoCodigoPostal") val zipCode: String? = null,
)
