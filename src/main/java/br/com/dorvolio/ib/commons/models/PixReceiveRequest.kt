/*
 * Carries a Pix receive request where key is required and the other fields default to null.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * value is a var, so it can change after construction; message is serialized as description.
 */
@Parcelize
data class PixReceiveRequest(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("description") val message: String? = null,
    @SerializedName("value") var value: Double? = null,
    @SerializedName("key") val key: String
) : Parcelable
