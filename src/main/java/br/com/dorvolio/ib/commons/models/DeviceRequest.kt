package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The property deviceInfo is keyed "device" in its annotation, not by its name.
 */
data class DeviceRequest(
    @b_2("cpfCnpj") val cpfCnpj: String,
    @b_2("device") val deviceInfo: DeviceInfo,
    @b_2("phone") val phone: String,
    @b_2("email") val email: String,
)
