package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Defaults are empty strings, yet three fields accept null; only bancoCodigo does not.
 */
@Parcelize
data class Transferencia(
    @field:b_2("bancoConta")
    val bancoConta: String? = "",
    @field:b_2("bancoCodigo")
    val bancoCodigo: String = "",
    @field:b_2("bancoContaTipo")
    val bancoContaTipo: String? = "",
    @field:b_2("bancoAgencia")
    val bancoAgencia: String? = ""
) : Parcelable
