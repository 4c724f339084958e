package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike the other models here, this is not Parcelable, so it cannot go into a Bundle as is.
 */
data class QrCodeLoadPixRequest(
    @field:b_2("qrCodeValue") val qrCodeValue: String
)
