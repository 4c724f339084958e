/*
 * Parcelable pair of a code and a description, read by Moshi from the JSON fields codigo and
 * descricao.
 */
package br.com.evravik.bmaccount.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class ModalityAccount(
    @param:Json(name = "codigo") val codigo: String,
    @param:Json(name = "descricao") val descricao: String
) : Parcelable
