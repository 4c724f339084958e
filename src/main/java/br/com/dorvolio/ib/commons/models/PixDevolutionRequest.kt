package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2

import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the request can travel between Android components. The end-to-end key is spelled
 * "endtoend", all lowercase.
 */
@Parcelize
data class PixDevolutionRequest(
    @b_2("value")
    val value: Double,
    @b_2("endtoend")
    val endtoend: String
) : Parcelable
