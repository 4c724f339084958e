/*
 * Holds the one limitAuthorizationToken value Gson reads from the response.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PixAuthorizationResponse(
    @SerializedName("limitAuthorizationToken")
    val limitAuthorizationToken: String
)
