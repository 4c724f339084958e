package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import json.JsonName

@Keep
data class Total(
    @JsonName(name = "pages")
    val pages: Int
)
