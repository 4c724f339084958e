/*
 * Pix key request body with capitalized JSON keys, where a null key is dropped under Gson's
 * defaults.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetPixKeyRequest(
    @SerializedName("Key") val key: String?,
    @SerializedName("Branch") val branch: String,
    @SerializedName("AccountNumber") val accountNumber: String,
    @SerializedName("KeyType") val keyType: String
)
