/*
 * Holds a questionnaire payload read by Gson; being Parcelable, it can be passed in Intents or
 * Bundles.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so QuestionariosItem and PerfilConservador must be
 * parcelable as well.
 */
@Parcelize
data class SuitabilityQuestions(

	@field:SerializedName("questionarios")
	val questionarios: List<QuestionariosItem>,

	@field:SerializedName("perfilConservador")
	val perfilConservador: List<PerfilConservador>,

	@field:SerializedName("cnpjCpf")
	val cnpjCpf: String,

	@field:SerializedName("quantidadeQuestionario")
	val quantidadeQuestionario: Int
) : Parcelable
