package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Only key is required. value is a var, so it can change after construction.
 */
@Parcelize
data class PixReceiveRequest(
    @b_2("identifier") val identifier: String? = null,
    @b_2("description") val message: String? = null,
    @b_2("value") var value: Double? = null,
    @b_2("key") val key: String
) : Parcelable
