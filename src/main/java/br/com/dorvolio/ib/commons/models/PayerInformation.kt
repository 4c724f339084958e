package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Property names keep the capitalisation of their serialized keys; TaxIdNumber and TaxIdNumberOpen
 * are separate strings.
 */
data class PayerInformation(
    @b_2("EndToEnd")
    val EndToEnd: String,
    @b_2("Name")
    val Name: String,
    @b_2("PSP")
    val PSP: String,
    @b_2("TaxIdNumber")
    val TaxIdNumber: String,
    @b_2("TaxIdNumberOpen")
    val TaxIdNumberOpen: String,
    @b_2("Key")
    val Key: String
)
