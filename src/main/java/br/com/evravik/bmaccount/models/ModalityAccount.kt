package br.com.evravik.bmaccount.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import zw.p_2

@Parcelize
data class ModalityAccount(
    @param:p_2(name = "codigo") val codigo: String,
    @param:p_2(name = "descricao") val descricao: String
) : Parcelable
