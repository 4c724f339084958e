/*
 * Parcelable holder of a billet's typeable line and barcode strings.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class InformationBillet(val linhaDigitavel: String, val codigoBarras: String) : Parcelable
