/*
 * Describes one transaction as Gson reads it from JSON: company name and type, movement type,
 * value as text, and optional id and instalment.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * date has no SerializedName, is mutable and defaults to an empty string, so it can be filled in
 * after parsing.
 */
@Keep
data class Transaction(
    var date: String = "",
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("companyType")
    val companyType: String,
    @SerializedName("hasInstalment")
    val hasInstalment: Boolean,
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("instalment")
    val instalment: String? = null,
    @SerializedName("movementType")
    val movementType: String,
    @SerializedName("value")
    val value: String
)
