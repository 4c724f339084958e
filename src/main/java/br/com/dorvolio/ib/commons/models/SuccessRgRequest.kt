/*
 * Gson request bundling Rg, FaceRecognition, DeviceInfo and a cpfCnpj string, Parcelable for
 * Android transfer.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuccessRgRequest(
    @SerializedName("rg") val rg: Rg,
    @SerializedName("face") val face: FaceRecognition,
    @SerializedName("device") val deviceInfo: DeviceInfo,
    @SerializedName("cpfCnpj") val cpfCnpj : String
) : Parcelable
