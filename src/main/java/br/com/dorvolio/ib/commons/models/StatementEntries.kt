package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs StatementEntriesItem to be a type it can write to a Parcel.
 */
@Parcelize
data class StatementEntries(

    @field:iv.b_2("StatementEntries")
	val statementEntries: List<StatementEntriesItem>
) : Parcelable
