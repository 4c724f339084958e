package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Every field is non-null, and the dates stay as raw strings that nothing here parses. The wire
 * names are capitalised, unlike the request's camel-case keys.
 */
data class PostKeyPixResponse(
    @b_2("CreationDate") val creationDate: String,
    @b_2("OpeningDate") val openingDate: String,
    @b_2("RequestId") val requestId: String,
    @b_2("KeyType") val keyType: String,
    @b_2("AccountType") val accountType: String,
    @b_2("Statistics") val statistics: StatisticResponse,
    @b_2("AccountNumber") val accountNumber: String,
    @b_2("Name") val name: String,
    @b_2("Type") val type: String,
    @b_2("Participant") val participant: String,
    @b_2("EntryRegistered") val entryRegistered: Boolean,
    @b_2("Branch") val branch: String,
    @b_2("TaxIdNumber") val taxIdNumber: String,
    @b_2("KeyOwnershipDate") val keyOwnershipDate: String,
    @b_2("Key") val key: String
)
