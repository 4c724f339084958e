/*
 * Gson request body whose three strings map to the JSON keys "document", "product" and "key".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class AcceptTermsRequest(

	@field:SerializedName("document")
	val document: String,

	@field:SerializedName("product")
	val product: String,
	@field:SerializedName("key")
	val key: String
)
