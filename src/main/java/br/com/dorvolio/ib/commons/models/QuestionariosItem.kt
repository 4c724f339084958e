package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * All fields are non-null. codPergunta is a Double, unlike the Int sequence fields, and data-class
 * equality compares all six.
 */
@Parcelize
data class QuestionariosItem(

	@field:b_2("descPergunta")
	val descPergunta: String,

	@field:b_2("opcoesCodResposta")
	val opcoesCodResposta: String,

	@field:b_2("seqPergunta")
	val seqPergunta: Int,

	@field:b_2("opcoes")
	val opcoes: String,

	@field:b_2("codPergunta")
	val codPergunta: Double,

	@field:b_2("seqResposta")
	val seqResposta: Int
) : Parcelable
