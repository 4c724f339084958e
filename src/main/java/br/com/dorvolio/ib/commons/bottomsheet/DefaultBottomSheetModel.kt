/*
 * Carries optional title, message, icon and button labels for a bottom sheet; Parcelable so it can
 * pass through a Bundle.
 */
package br.com.dorvolio.ib.commons.bottomsheet

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultBottomSheetModel(
    val title: String? = null,
    val message: String? = null,
    val showTopIcon: Boolean = true,
    var topIcon: Int? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
) : Parcelable
