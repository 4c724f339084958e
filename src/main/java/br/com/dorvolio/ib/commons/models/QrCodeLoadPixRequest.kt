/*
 * Gson-serializable wrapper holding one QR code string under the key qrCodeValue.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class QrCodeLoadPixRequest(
    @field:SerializedName("qrCodeValue") val qrCodeValue: String
)
