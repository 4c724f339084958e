package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Every field is nullable and defaults to null, so any subset can be set. Keep stops shrinking
 * from removing or renaming this class.
 */
@Keep
data class LicenseActivationRequest(
    @b_2("os")
    val os: String? = null,
    @b_2("osVersion")
    val osVersion: String? = null,
    @b_2("fingerprint")
    val fingerprint: String? = null,
    @b_2("hostname")
    val hostname: String? = null,
    @b_2("userHash")
    val userHash: String? = null,
    @b_2("productId")
    val productId: String? = null,
    @b_2("key")
    val key: String? = null,
    @b_2("accountId")
    val accountId: String? = null,
    @b_2("releaseVersion")
    val releaseVersion: String? = null,
    @b_2("releaseChannel")
    val releaseChannel: String? = null,
    @b_2("releasePlatform")
    val releasePlatform: String? = null
)
