package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import androidx.annotation.Keep
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Both keys are non-null, so an Rg cannot be built without them.
 */
@Keep
@Parcelize
data class Rg(
    @b_2("ocrFrontKey")
    var ocrFrontKey: String,
    @b_2("ocrBackKey")
    var ocrBackKey: String,
) : Parcelable
