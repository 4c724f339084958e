/*
 * Holds a response body that Gson fills from JSON with capitalized keys, each @SerializedName
 * naming the JSON key read into the property below it.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Date fields stay as unparsed strings, and statistics is a nested StatisticResponse object filled
 * in the same Gson pass.
 */
data class PostKeyPixResponse(
    @SerializedName("CreationDate") val creationDate: String,
    @SerializedName("OpeningDate") val openingDate: String,
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("KeyType") val keyType: String,
    @SerializedName("AccountType") val accountType: String,
    @SerializedName("Statistics") val statistics: StatisticResponse,
    @SerializedName("AccountNumber") val accountNumber: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Participant") val participant: String,
    @SerializedName("EntryRegistered") val entryRegistered: Boolean,
    @SerializedName("Branch") val branch: String,
    @SerializedName("TaxIdNumber") val taxIdNumber: String,
    @SerializedName("KeyOwnershipDate") val keyOwnershipDate: String,
    @SerializedName("Key") val key: String
)
