/*
 * Holds an access token with an optional expireToken and expireDate, each null unless supplied.
 */
package io.unico.liveness.sdk.network.model

internal data class Token (
	val accessToken: String,
	val expireToken: String? = null,
	val expireDate: Long? = null
)
