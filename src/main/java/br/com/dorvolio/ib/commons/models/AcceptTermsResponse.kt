/*
 * Gson response holding the JSON "statusCode", kept as a String rather than a number.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class AcceptTermsResponse(

	@field:SerializedName("statusCode")
	val statusCode: String
)
