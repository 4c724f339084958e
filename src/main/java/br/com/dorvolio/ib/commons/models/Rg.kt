/*
 * Holds the front and back ocr keys, read by Gson under the same names; Parcelable and mutable
 * after creation.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Rg(
    @SerializedName("ocrFrontKey")
    var ocrFrontKey: String,
    @SerializedName("ocrBackKey")
    var ocrBackKey: String,
) : Parcelable
