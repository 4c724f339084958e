/*
 * Request body carrying one cpfCnpj string, which Gson writes under the key cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ChannelsRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
)
