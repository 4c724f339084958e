/*
 * Gson model of an account balance. It maps Portuguese JSON keys onto English property names, for
 * example "saldoDisponivel" to availableBalance and "limite" to limit. All amounts are Doubles and
 * the owner name is a String. Each annotation gives the JSON key, so renaming a property does not
 * change the wire format.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class AccountBalance(

    @SerializedName("cpmf")
    val cpmf: Double,

    @SerializedName("limite")
    val limit: Double,

    @SerializedName("nomeTitulas")
    val ownerName: String,

    @SerializedName("saldoBloqueado")
    val blockedBalance: Double,

    @SerializedName("saldoDisponivel")
    val availableBalance: Double,

    @SerializedName("saldoTotal")
    val totalBalance: Double,

    @SerializedName("valorBloqueado")
    val blockedValue: Double,
)
