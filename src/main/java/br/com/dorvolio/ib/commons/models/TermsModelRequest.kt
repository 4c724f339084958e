package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsModelRequest(
    @b_2("document")
    val document: String,
    @b_2("product")
    val product: String,
    @b_2("key")
    val key: String
) : Parcelable
