package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter as FieldAdapter
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.Date

/**
 * Both dates pass through IsoDateAdapter when serialized; nothing here checks that startDate
 * precedes finalDate.
 */
data class PixStatementRequest(
    @JsonKey("branch")
    val branch: String,
    @JsonKey("accountNumber")
    val accountNumber: String,
    @JsonKey("startDate")
    @FieldAdapter(IsoDateAdapter::class)
    val startDate: Date,
    @JsonKey("finalDate")
    @FieldAdapter(IsoDateAdapter::class)
    val finalDate: Date
)
