/*
 * Parcelable key record that Gson builds from capitalized JSON keys such as IsClaimer, KeyType and
 * Status.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class PixKeyResponse(
    @SerializedName("IsClaimer") val isClaimer: Boolean?,
    @SerializedName("CreationDate") val creationDate: Date?,
    @SerializedName("Type") val type: String?,
    @SerializedName("ClaimId") val claimId: String?,
    @SerializedName("KeyType") val keyType: PixKeyType?,
    @SerializedName("ClaimMessage") val claimMessage: String?,
    @SerializedName("Section") val section: String?,
    @SerializedName("ClaimStatusMessage") val claimStatusMessage: String?,
    @SerializedName("Key") val key: String?,
    @SerializedName("Status") val status: PixKeyStatus?
): Parcelable
