/*
 * Request body with one field, which Gson serializes under the JSON key expire_token.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class RefreshTokenRequest(
	@SerializedName("expire_token")
	var expireToken: String = ""
)
