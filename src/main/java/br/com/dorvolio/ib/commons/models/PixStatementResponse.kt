package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/** One Pix statement entry: type is INFLOW ("C") or OUTFLOW ("D"). */
@Parcelize
data class PixStatementResponse(
    val type: String?,
    val transactionDate: Date?
) : Parcelable
