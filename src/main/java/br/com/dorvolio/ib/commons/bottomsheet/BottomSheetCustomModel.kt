package br.com.dorvolio.ib.commons.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable holder for the sheet's title, message and two button labels; each is optional and
 * null by default.
 */
@Parcelize
data class BottomSheetCustomModel(
    val title: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
) : Parcelable
