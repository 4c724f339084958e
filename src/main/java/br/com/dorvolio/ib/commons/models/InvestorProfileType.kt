/*
 * Pairs a profile name with its description, both read by Gson.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class InvestorProfileType(
    @SerializedName("profile")
    val profile: String,

    @SerializedName("description")
    val description: String
)
