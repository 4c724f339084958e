package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three fields are non-null, so each must be supplied at construction.
 */
data class SendAddressModel(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("address")
    val address: Address,
    @b_2("device")
    val deviceInfo: DeviceInfo,
) {
}
