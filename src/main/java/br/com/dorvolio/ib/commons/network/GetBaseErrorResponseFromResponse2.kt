/*
 * Gson type token capturing Any, so parsing yields untyped maps and values.
 */
package br.com.dorvolio.ib.commons.network

import com.google.gson.reflect.TypeToken

class GetBaseErrorResponseFromResponse2 : TypeToken<Any>()
