package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key "actual" maps to actualPage; only total is required.
 */
@Keep
data class Paging(
    @JsonName("actual")
    val actualPage: Actual?,
    @JsonName("total")
    val total: Total,
)
