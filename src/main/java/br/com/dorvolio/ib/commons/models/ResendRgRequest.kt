package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three fields are non-null, so every one must be supplied.
 */
data class ResendRgRequest(
        @b_2("cpfCnpj")
        val cpfCnpj : String,
        @b_2("rg")
        val rg : Rg,
        @b_2("device")
        val deviceInfo: DeviceInfo
)
