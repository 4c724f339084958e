package io.unico.liveness.sdk.security.model

import androidx.annotation.Keep
import iv.b_2

@Keep
internal data class License(
    @b_2("payload_b64")
    val payloadB64: String,
    @b_2("signature")
    val signature: String,
    @b_2("enc_public_key")
    val encodedPublicKey: String,
)
