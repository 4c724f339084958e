/*
 * Describes a statement query for one branch and account over a date range, serialized by Gson
 * under the annotated names, with both dates passed through IsoDateAdapter.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PixStatementRequest(
    @SerializedName("branch")
    val branch: String,
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("startDate")
    @JsonAdapter(IsoDateAdapter::class)
    val startDate: Date,
    @SerializedName("finalDate")
    @JsonAdapter(IsoDateAdapter::class)
    val finalDate: Date
)
