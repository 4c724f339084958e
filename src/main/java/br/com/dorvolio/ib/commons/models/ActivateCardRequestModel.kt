/*
 * Request body carrying only the last four card digits, serialized under the key "last4Digits".
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivateCardRequestModel(@SerializedName(value = "last4Digits") val last4Digits: String) : Parcelable
