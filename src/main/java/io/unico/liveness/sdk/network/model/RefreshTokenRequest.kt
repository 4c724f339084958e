package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import jsonannotations.JsonName

/**
 * Kept through code shrinking; the empty default gives a no-argument constructor.
 */
@Keep
internal data class RefreshTokenRequest(
	@JsonName("expire_token")
	var expireToken: String = ""
)
