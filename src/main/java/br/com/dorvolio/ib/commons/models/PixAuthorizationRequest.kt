package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * The beneficiary fields, key and qrCodeValue are optional and default to null. Payer branch,
 * payer account number, value and type have no default and must always be supplied.
 */
@Parcelize
data class PixAuthorizationRequest(
    @b_2("beneficiaryIspbCode")
    val beneficiaryIspbCode: String? = null,
    @b_2("beneficiaryBranch")
    val beneficiaryBranch: String? = null,
    @b_2("beneficiaryAccountNumber")
    val beneficiaryAccountNumber: String? = null,
    @b_2("beneficiaryAccountType")
    val beneficiaryAccountType: String? = null,
    @b_2("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String? = null,
    @b_2("key")
    val key: String? = null,
    @b_2("qrCodeValue")
    val qrCodeValue: String? = null,
    @b_2("payerBranch")
    val payerBranch: String,
    @b_2("payerAccountNumber")
    val payerAccountNumber: String,
    @b_2("value")
    val value: Double,
    @b_2("type")
    val type: String
) : Parcelable
