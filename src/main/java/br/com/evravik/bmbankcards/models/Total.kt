package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonName

@Keep
data class Total(
    @JsonName(name = "pages")
    val pages: Int
)
