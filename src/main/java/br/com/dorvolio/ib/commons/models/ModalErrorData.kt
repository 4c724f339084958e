package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// The action lambda is written to the parcel as a Serializable
@Parcelize
data class ModalErrorData(
    val icon: Int,
    val title: String,
    val description: String,
    val textButton: String = "Entendi",
    val action: () -> Unit
) : Parcelable
