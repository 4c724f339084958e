/*
 * A parcelable service pack with its benefits. Parcelize generates the parcel code, and the two
 * mutable flags default to false.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServicePackModel
(
    val id: Int,
    val packName: String,
    val value: BigDecimal,
    val benefits: List<BenefitsModel>,
    var selected: Boolean = false,
    var isUserCurrentPackage: Boolean = false
): Parcelable
