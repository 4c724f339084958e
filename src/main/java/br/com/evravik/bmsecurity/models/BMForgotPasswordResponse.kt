/*
 * Moshi model whose only field reads the JSON "message" key.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMForgotPasswordResponse(@Json(name = "message") val message: String)
