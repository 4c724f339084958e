package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike the sibling models, this is not Parcelable; name is non-null.
 */
data class UserNameResponse(
    @field:b_2("nome")
    val name: String
)
