/*
 * Two optional validity-date strings, both defaulting to null; no Gson key annotations.
 */
package br.com.dorvolio.ib.commons.models

data class SuitabilityModel(
    val dateValidityOf: String? = null,
    val dateValidityUntil : String? = null
)
