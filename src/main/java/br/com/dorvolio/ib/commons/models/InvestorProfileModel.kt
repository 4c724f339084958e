/*
 * Carries display-ready investor profile data, with every field optional so callers can set only
 * some of them.
 */
package br.com.dorvolio.ib.commons.models

/**
 * Unlike the other fields, expiredProfile defaults to false rather than null.
 */
data class InvestorProfileModel(
    //Perfill Calculado
    val profileTitle: String? = null,
    val alertMessage: String? = null,
    val dateValidityOf: String? = null,
    val dateValidityUntil: String? = null,
    val expiredProfile: Boolean? = false,
    //Descrição do perfill calculado
    val profileDescription: String? = null,
)
