/*
 * Holds three required JSON strings: product, key and url. Parcelize lets the parsed result be
 * passed between Android components.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Keep
@Parcelize
data class GetTermsResponse(
    @Json(name = "product") val product: String,
    @Json(name = "key")     val key:     String,
    @Json(name = "url")     val url:         String
) : Parcelable
