package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The property is named message but its b_2 value is "description". Keep that value when renaming
 * the property.
 */
data class RegisterEmailSmsResponse(
    @b_2("description")
    val message: String
)
