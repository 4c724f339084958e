/*
 * Holds one optional string, matched to the JSON key property by its field name.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep

@Keep
data class MetaData (
    val property: String?
)
