/*
 * Response wrapper exposing the single "action" string returned after card activation.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivateCardResponseModel(@SerializedName(value = "action") val action: String) : Parcelable
