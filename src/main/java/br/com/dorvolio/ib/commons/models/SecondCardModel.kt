package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both fields are nullable, so callers must handle a missing reason or address.
 */
data class SecondCardModel(
    @b_2("reasonReissueCard")
    val reasonReissueCard: String?,
    @b_2("address")
    val address: EditAddressModel?
) {
}
