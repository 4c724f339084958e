/*
 * Carries a card's last four digits plus an optional password; a null password is allowed by the
 * type.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivateCardModel(
    @SerializedName(value = "last4Digits") val last4Digits: String,
    @SerializedName(value = "password") val password: String?
) : Parcelable
