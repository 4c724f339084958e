package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires Rg, FaceRecognition and DeviceInfo to be parcelable types as well.
 */
@Parcelize
data class SuccessRgRequest(
    @b_2("rg") val rg: Rg,
    @b_2("face") val face: FaceRecognition,
    @b_2("device") val deviceInfo: DeviceInfo,
    @b_2("cpfCnpj") val cpfCnpj : String
) : Parcelable
