package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only the last two fields may be null, and they default to null when omitted.
 */
data class RequirementSuitabilityModel(
    @b_2("estadoCivil")
    val estadoCivil: String,
    @b_2("sexo")
    val sexo: String,
    @b_2("numeroRG")
    val numeroRG: String,
    @b_2("orgaoExpedidor")
    val dispatcherBody: String? =null,
    @b_2("ufOrgaoExpedidor")
    val ufDispatcherBody: String?=null


)
