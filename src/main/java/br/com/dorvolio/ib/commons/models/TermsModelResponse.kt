/*
 * Parcelable terms entry whose product, key and url Gson maps from JSON fields of the same names.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsModelResponse(
    @SerializedName("product")
    val product: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
) : Parcelable {
    /**
     * Builds an AcceptTermsRequest from this product and key; document is empty when the caller
     * gives none.
     */
    fun acceptRequest(document: String = "") = AcceptTermsRequest(document, product, key)
}
