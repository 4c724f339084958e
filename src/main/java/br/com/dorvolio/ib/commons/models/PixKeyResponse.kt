package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must handle absent values. Keys use PascalCase, unlike the
 * other models.
 */
@Parcelize
data class PixKeyResponse(
    @b_2("IsClaimer") val isClaimer: Boolean?,
    @b_2("CreationDate") val creationDate: Date?,
    @b_2("Type") val type: String?,
    @b_2("ClaimId") val claimId: String?,
    @b_2("KeyType") val keyType: PixKeyType?,
    @b_2("ClaimMessage") val claimMessage: String?,
    @b_2("Section") val section: String?,
    @b_2("ClaimStatusMessage") val claimStatusMessage: String?,
    @b_2("Key") val key: String?,
    @b_2("Status") val status: PixKeyStatus?
): Parcelable
