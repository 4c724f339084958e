/*
 * Moshi request body with the OTP type, code and flow to validate.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class ValidateProfileOrPixOTPRequest(
    @Json(name = "type") val type:String,
    @Json(name = "code") val code:String,
    @Json(name = "flow") val flow:String
)
