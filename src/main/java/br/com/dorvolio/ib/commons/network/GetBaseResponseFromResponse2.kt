/*
 * Gson type token capturing ApiResponse, for parsing response bodies into it.
 */
package br.com.dorvolio.ib.commons.network

import com.google.gson.reflect.TypeToken

import app.network.ApiResponse

class GetBaseResponseFromResponse2 : TypeToken<ApiResponse>()
