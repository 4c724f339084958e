package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonName

@Keep
data class Total(
    @JsonName("pages")
    val pages: Int
)
