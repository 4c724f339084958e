package br.com.dorvolio.ib.commons.models

import iv.b_2

data class ChannelsResponse(
    @b_2("value")
    val value: String,
    @b_2("type")
    val type: String
){
    /**
     * Matching is exact and case-sensitive, so "Email" fails both checks.
     */
    fun isEmail(): Boolean {
        return type == "email"
    }

    fun isSms(): Boolean {
        return type == "sms"
    }
}
