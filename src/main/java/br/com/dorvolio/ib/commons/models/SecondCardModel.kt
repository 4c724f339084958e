/*
 * Gson-mapped pair of a card reissue reason and an address, either of which may be null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class SecondCardModel(
    @SerializedName("reasonReissueCard")
    val reasonReissueCard: String?,
    @SerializedName("address")
    val address: EditAddressModel?
) {
}
