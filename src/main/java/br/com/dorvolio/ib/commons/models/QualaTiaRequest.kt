package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so QualaTiaRequest() yields a null transferencia and empty
 * strings.
 */
@Parcelize
data class QualaTiaRequest(
    @SerializedName("transferencia")
    val transferencia: Transferencia? = null,
    @SerializedName("quitacaoTipo")
    val quitacaoTipo: String = "",
    @SerializedName("simulacaoId")
    val simulacaoId: String = "",
    @SerializedName("cpfCnpj")
    val cpfCnpj: String = ""
    ) : Parcelable
