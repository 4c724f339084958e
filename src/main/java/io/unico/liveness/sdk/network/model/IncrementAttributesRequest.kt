/*
 * Request body that Gson serializes with camelCase keys naming an activation, a product and an
 * account.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Callers who leave out increment send 1.
 */
@Keep
data class IncrementAttributesRequest(
    @SerializedName("activationId")
    val activationId: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("increment")
    val increment: Int = 1
)
