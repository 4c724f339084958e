package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.a_2
import iv.b_2
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * branch, accountNumber and endToEnd are required. codIspb, quantityDays and both dates may stay
 * null, and both dates are tagged with IsoDateAdapter.
 */
@Parcelize
data class PixComprovantRequest(
    @b_2("codIspb")
    val codIspb: String? = null,
    @b_2("branch")
    val branch: String,
    @b_2("accountNumber")
    val accountNumber: String,
    @b_2("quantityDays")
    val quantityDays: Int? = null,
    @b_2("endToEnd")
    val endToEnd: String,
    @b_2("startDate")
    @a_2(IsoDateAdapter::class)
    val startDate: Date? = null,
    @b_2("finalDate")
    @a_2(IsoDateAdapter::class)
    val finalDate: Date? = null
) : Parcelable
