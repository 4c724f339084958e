/*
 * Gson request pairing cpfCnpj, phone and email with a DeviceInfo serialized under the key device.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DeviceRequest(
    @SerializedName("cpfCnpj") val cpfCnpj: String,
    @SerializedName("device") val deviceInfo: DeviceInfo,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
)
