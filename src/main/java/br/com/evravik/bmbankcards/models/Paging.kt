/*
 * Maps paging JSON: actual may be null or absent, while total is declared non-null.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Paging(
    @SerializedName("actual")
    val actualPage: Actual?,
    @SerializedName("total")
    val total: Total,
)
