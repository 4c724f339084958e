package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Not Parcelable, unlike the credit request models; document is required and non-null.
 */
data class QualaTiaStatusRequest(
    @b_2("cpfCnpj")
    val document: String
)
