/*
 * Holds a purpose's code and description, mapped from JSON through Gson's serialized names and
 * passed between Android components as a Parcelable; writeToParcel writes both strings in order
 * and PurposeCreator reads them back in that same order.
 */
package br.com.dorvolio.ib.commons.repository.transfer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Purpose(
    @SerializedName("codigo") private val code: String,
    @SerializedName("descricao") private val description: String,
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Purpose> = PurposeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.code)
        out.writeString(this.description)
    }

    class PurposeCreator : Parcelable.Creator<Purpose> {

        override fun createFromParcel(parcel: Parcel): Purpose {
            // Both strings must be present, since !! throws if either reads back as null.
            return Purpose(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Purpose?> {
            return arrayOfNulls(size)
        }
    }
}
