/*
 * Gson-mapped payload linking a cpfCnpj string to an Address and DeviceInfo, all non-null;
 * deviceInfo is serialized as "device".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class SendAddressModel(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("address")
    val address: Address,
    @SerializedName("device")
    val deviceInfo: DeviceInfo,
) {
}
