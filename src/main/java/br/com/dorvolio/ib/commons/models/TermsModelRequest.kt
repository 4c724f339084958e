/*
 * Holds a document, product and key; Gson reads and writes each under the same JSON name, and
 * Parcelize makes it Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsModelRequest(
    @SerializedName("document")
    val document: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("key")
    val key: String
) : Parcelable
