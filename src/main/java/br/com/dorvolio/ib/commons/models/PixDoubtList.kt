package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2

import kotlinx.parcelize.Parcelize

/**
 * Both fields are non-null, unlike those in PixKeyResponse.
 */
@Parcelize
data class PixDoubtList(
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String
): Parcelable
