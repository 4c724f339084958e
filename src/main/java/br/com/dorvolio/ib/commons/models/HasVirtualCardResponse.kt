/*
 * Carries one JSON flag telling whether a virtual card exists.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class HasVirtualCardResponse (
    @SerializedName("hasVirtualCard")
    val hasVirtualCard: Boolean
)
