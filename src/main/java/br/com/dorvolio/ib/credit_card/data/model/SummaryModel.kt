package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One line of the card payment summary: a label and its value. */
@Parcelize
data class SummaryModel(val title: String, val description: String?) : Parcelable
