/*
 * Holds a payer's end-to-end id, name, PSP, two tax id fields and key, which Gson maps under the
 * capitalised JSON names given.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PayerInformation(
    @SerializedName("EndToEnd")
    val EndToEnd: String,
    @SerializedName("Name")
    val Name: String,
    @SerializedName("PSP")
    val PSP: String,
    @SerializedName("TaxIdNumber")
    val TaxIdNumber: String,
    @SerializedName("TaxIdNumberOpen")
    val TaxIdNumberOpen: String,
    @SerializedName("Key")
    val Key: String
)
