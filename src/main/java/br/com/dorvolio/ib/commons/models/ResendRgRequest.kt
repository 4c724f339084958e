/*
 * Gson request body pairing a cpfCnpj with Rg data and device info, sent under the key "device".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ResendRgRequest(
        @SerializedName("cpfCnpj")
        val cpfCnpj : String,
        @SerializedName("rg")
        val rg : Rg,
        @SerializedName("device")
        val deviceInfo: DeviceInfo
)
