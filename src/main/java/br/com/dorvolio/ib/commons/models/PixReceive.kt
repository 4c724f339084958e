package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Only identification and message may be null. message is read under the "description" key, and
 * qrCodeBase64 under "qrCodeValueBase64".
 */
@Parcelize
data class PixReceive(
    @b_2("qrCodeValue") val qrCodeValue: String,
    @b_2("qrCodeValueBase64") val qrCodeBase64: String,
    @b_2("keyType") val keyType: String,
    @b_2("key") val key: String,
    @b_2("name") val name: String,
    @b_2("taxIdNumber") val taxIdNumber: String,
    @b_2("value") val value: Double,
    @b_2("psp") val psp: String,
    @b_2("identification") val identification: String?,
    @b_2("description") val message: String?,
) : Parcelable
