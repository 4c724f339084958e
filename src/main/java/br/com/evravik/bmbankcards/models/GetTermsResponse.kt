package br.com.evravik.bmbankcards.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import zw.ParamName

/**
 * All three strings are required, with no defaults; Parcelable, so instances can travel in a
 * Bundle.
 */
@Keep
@Parcelize
data class GetTermsResponse(
    @ParamName(name = "product") val product: String,
    @ParamName(name = "key")     val key:     String,
    @ParamName(name = "url")     val url:         String
) : Parcelable
