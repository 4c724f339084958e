/*
 * Gson-mapped value and type pair, where type selects the delivery channel.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ChannelsResponse(
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: String
){
    /**
     * Exact, case-sensitive string match, so "Email" gives false.
     */
    fun isEmail(): Boolean {
        return type == "email"
    }

    fun isSms(): Boolean {
        return type == "sms"
    }
}
