/*
 * Holds one profession entry, a code and a description, that Gson maps from JSON. It implements
 * Parcelable so the entry can be passed between Android components, with writeToParcel and the
 * nested Creator agreeing on field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobItemResponse(
    @SerializedName("codigoProfissao")
    val codigoProfissao: String,
    @SerializedName("descricao")
    val descricao: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order and read back by position, so writer and Creator
        // must change together.
        parcel.writeString(codigoProfissao)
        parcel.writeString(descricao)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<JobItemResponse> {
        override fun createFromParcel(parcel: Parcel): JobItemResponse {
            return JobItemResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<JobItemResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobItemResponse> = Creator()
    }

}
