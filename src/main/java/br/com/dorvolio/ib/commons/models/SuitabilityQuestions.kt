package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed between Android components. quantidadeQuestionario is stored
 * separately and never checked against questionarios.size.
 */
@Parcelize
data class SuitabilityQuestions(

	@field:b_2("questionarios")
	val questionarios: List<QuestionariosItem>,

	@field:b_2("perfilConservador")
	val perfilConservador: List<PerfilConservador>,

	@field:b_2("cnpjCpf")
	val cnpjCpf: String,

	@field:b_2("quantidadeQuestionario")
	val quantidadeQuestionario: Int
) : Parcelable
