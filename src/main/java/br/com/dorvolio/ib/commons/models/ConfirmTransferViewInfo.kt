/*
 * Display strings for a transfer confirmation, Parcelable so it can be passed along. Only
 * valueOperation can be reassigned, and the last three fields default to empty.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmTransferViewInfo(
    val type: String,
    val document: String,
    var valueOperation: String,
    val destinationName: String,
    val destinationBank: String,
    val pixCode: String = "",
    val destinationBranch: String = "",
    val destinationAccount: String = ""
):Parcelable
