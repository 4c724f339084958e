/*
 * Gson-mapped, parcelable record whose property names match their JSON keys one for one.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson does not enforce non-null types, so a missing string key still yields null.
 */
@Parcelize
data class QuestionariosItem(

	@field:SerializedName("descPergunta")
	val descPergunta: String,

	@field:SerializedName("opcoesCodResposta")
	val opcoesCodResposta: String,

	@field:SerializedName("seqPergunta")
	val seqPergunta: Int,

	@field:SerializedName("opcoes")
	val opcoes: String,

	@field:SerializedName("codPergunta")
	val codPergunta: Double,

	@field:SerializedName("seqResposta")
	val seqResposta: Int
) : Parcelable
