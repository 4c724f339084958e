/*
 * Holds the answer list that Gson reads from the "listaResposta" key; Parcelable so it can ride in
 * a Bundle.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Respostas(
    @SerializedName("listaResposta")
    val listaReposta: List<ListaRepostaItem>
) : Parcelable
