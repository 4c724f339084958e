/*
 * Gson request body pairing a cpfCnpj with Cnh data and device info, sent under the key "device".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ResendCnhRequest(
        @SerializedName("cpfCnpj")
        val cpfCnpj : String,
        @SerializedName("cnh")
        val cnh : Cnh,
        @SerializedName("device")
        val deviceInfo: DeviceInfo
)
