/*
 * Gson serializes these two fields under the JSON keys cpfCnpj and password.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class DeviceLoginRequest(
    @SerializedName("cpfCnpj")
    private val documentNumber: String,
    @SerializedName("password")
    val password: String
)
