package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs StatementEntriesItem to be a type it can write to a Parcel.
 */
@Parcelize
data class StatementEntries(

    @field:com.google.gson.annotations.SerializedName("StatementEntries")
	val statementEntries: List<StatementEntriesItem>
) : Parcelable
