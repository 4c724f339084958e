/*
 * Parcelable scheduled investment that Gson fills from Portuguese JSON keys such as
 * numeroAgendamento, valor and prazo. Only typeTransition may be null.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal
import java.util.Date

@Parcelize
data class InvestSchedule(
    @SerializedName("numeroAgendamento")
    val numberScheduling: Int,
    @SerializedName("dataEfetivacao")
    @JsonAdapter(IsoDateAdapter::class)
    val date: Date,
    @SerializedName("valor")
    val value: BigDecimal,
    @SerializedName("modalidade")
    val modality: String,
    @SerializedName("tipoTransacao")
    val typeTransition: String?,
    @SerializedName("prazo")
    val deadline: Int
) : Parcelable
