package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike the Parcelable models here, this cannot be put into a Bundle as is.
 */
data class TariffList(
        @field:b_2("enabled") val enabled: Boolean,
        @field:b_2("text") val text: String,
)
