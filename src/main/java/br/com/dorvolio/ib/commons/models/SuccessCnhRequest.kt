/*
 * Bundles a Cnh, a FaceRecognition, a DeviceInfo and a cpfCnpj string into one request body that
 * Gson can serialize and Android can parcel.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The deviceInfo property maps to the JSON key "device", so renaming it in Kotlin leaves the wire
 * format unchanged.
 */
@Parcelize
data class SuccessCnhRequest(
    @SerializedName("cnh")
    val cnh: Cnh,
    @SerializedName("face")
    val face: FaceRecognition,
    @SerializedName("device")
    val deviceInfo: DeviceInfo,
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
) : Parcelable
