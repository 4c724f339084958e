/*
 * Gson request body carrying only the JSON "claimId".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class AcceptPortabilityRequest(

	@field:SerializedName("claimId")
	val claimId: String
)
