package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three fields are non-null, so every one must be supplied.
 */
data class ResendCnhRequest(
        @b_2("cpfCnpj")
        val cpfCnpj : String,
        @b_2("cnh")
        val cnh : Cnh,
        @b_2("device")
        val deviceInfo: DeviceInfo
)
