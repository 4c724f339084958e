package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike the other models here, this class is not Parcelable, and all four fields are non-null.
 */
data class BillPaymentsList (
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String,
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("action")
    val action: String,
)
