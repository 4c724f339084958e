package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsModelResponse(
    @b_2("product")
    val product: String,
    @b_2("key")
    val key: String,
    @b_2("url")
    val url: String,
) : Parcelable {
    /**
     * Reuses this response's product and key; document is an empty string unless the caller passes
     * one.
     */
    fun acceptRequest(document: String = "") = AcceptTermsRequest(document, product, key)
}
