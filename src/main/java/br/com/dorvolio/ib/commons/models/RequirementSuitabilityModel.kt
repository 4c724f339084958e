/*
 * Gson maps each field to its @SerializedName key; only the last two may be null, and they default
 * to null when the class is built from Kotlin.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class RequirementSuitabilityModel(
    @SerializedName("estadoCivil")
    val estadoCivil: String,
    @SerializedName("sexo")
    val sexo: String,
    @SerializedName("numeroRG")
    val numeroRG: String,
    @SerializedName("orgaoExpedidor")
    val dispatcherBody: String? =null,
    @SerializedName("ufOrgaoExpedidor")
    val ufDispatcherBody: String?=null


)
