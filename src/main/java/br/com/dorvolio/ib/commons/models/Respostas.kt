package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import androidx.annotation.Keep
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * The property is spelled listaReposta, unlike the annotation string listaResposta.
 */
@Keep
@Parcelize
data class Respostas(
    @b_2("listaResposta")
    val listaReposta: List<ListaRepostaItem>
) : Parcelable
