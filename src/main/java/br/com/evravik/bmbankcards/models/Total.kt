/*
 * Holds the page count that Gson reads from the JSON "pages" key.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Total(
    @SerializedName("pages")
    val pages: Int
)
