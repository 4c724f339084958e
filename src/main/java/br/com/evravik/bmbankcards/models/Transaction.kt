package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonName

/**
 * date is a mutable field with a default, so it can be set after parsing; id and instalment may be
 * absent.
 */
@Keep
data class Transaction(
    var date: String = "",
    @JsonName(name = "companyName")
    val companyName: String,
    @JsonName(name = "companyType")
    val companyType: String,
    @JsonName(name = "hasInstalment")
    val hasInstalment: Boolean,
    @JsonName(name = "id")
    val id: String?=null,
    @JsonName(name = "instalment")
    val instalment: String? = null,
    @JsonName(name = "movementType")
    val movementType: String,
    @JsonName(name = "value")
    val value: String
)
