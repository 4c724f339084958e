/*
 * Holds account identification, status and balance fields, with each property bound by Gson to its
 * serialized JSON key. toMap serializes the object and parses it back, so map keys are those
 * serialized names.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 */
class AccountInfo(
    @SerializedName("coligada") var affiliate: String = "",
    @SerializedName("agencia") var branchCode: String = "",
    @SerializedName("conta") var accountNumber: String = "",
    @SerializedName("titularidade") var ownership: String = "",
    @SerializedName("situacao") var status: Status = Status("", ""),
    @SerializedName("modalidade") var modality: Modality = Modality("", ""),
    @SerializedName("nomeTitulas") var userName: String = "",
    @SerializedName("saldoTotal") var total: BigDecimal = BigDecimal(0),
    @SerializedName("saldoBloqueado") var blocked: BigDecimal = BigDecimal(0),
    @SerializedName("limite") var limit: BigDecimal = BigDecimal(0),
    @SerializedName("cpmf") var cpmf: BigDecimal = BigDecimal(0),
    @SerializedName("saldoDisponivel") var available: BigDecimal = BigDecimal(0),
    @SerializedName("valorBloqueado") var blockedAmount: BigDecimal = BigDecimal(0)
) {
    /**
     * Gson parses the JSON numbers back as Double, so amounts such as total lose BigDecimal
     * precision, and status and modality come back as nested maps.
     */
    fun toMap(): Map<String, Any?> {
        val gson = GsonBuilder().create()
        // Convert to JSON, read it back as a HashMap and return it as Map
        return gson.fromJson(gson.toJson(this), HashMap::class.java) as Map<String, Any?>
    }
}
