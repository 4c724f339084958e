package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * status is any non-null String; no set of allowed values is enforced here.
 */
data class BureauComplianceStatusResponse(
    @b_2("status")
    val status: String
)
