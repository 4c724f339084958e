package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * date is a mutable field with a default, so it can be set after parsing; id and instalment may be
 * absent.
 */
@Keep
data class Transaction(
    var date: String = "",
    @JsonName("companyName")
    val companyName: String,
    @JsonName("companyType")
    val companyType: String,
    @JsonName("hasInstalment")
    val hasInstalment: Boolean,
    @JsonName("id")
    val id: String?=null,
    @JsonName("instalment")
    val instalment: String? = null,
    @JsonName("movementType")
    val movementType: String,
    @JsonName("value")
    val value: String
)
