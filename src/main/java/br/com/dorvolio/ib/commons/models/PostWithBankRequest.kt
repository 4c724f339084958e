package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostWithBankRequest(
    @b_2("payerBranch")
    val payerBranch: String,

    @b_2("payerAccountNumber")
    val payerAccountNumber: String,

    @b_2("beneficiaryIspbCode")
    val beneficiaryIspbCode: String,

    @b_2("beneficiaryBranch")
    val beneficiaryBranch: String,

    @b_2("beneficiaryAccountNumber")
    val beneficiaryAccountNumber: String,

    @b_2("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String,

    @b_2("beneficiaryAccountType")
    val beneficiaryAccountType: String,

    @b_2("valueOperation")
    val valueOperation: Double,

    ) : Parcelable
