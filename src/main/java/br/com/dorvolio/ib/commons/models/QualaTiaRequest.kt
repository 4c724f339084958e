package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so QualaTiaRequest() yields a null transferencia and empty
 * strings.
 */
@Parcelize
data class QualaTiaRequest(
    @b_2("transferencia")
    val transferencia: Transferencia? = null,
    @b_2("quitacaoTipo")
    val quitacaoTipo: String = "",
    @b_2("simulacaoId")
    val simulacaoId: String = "",
    @b_2("cpfCnpj")
    val cpfCnpj: String = ""
    ) : Parcelable
