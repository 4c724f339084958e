/*
 * Holds one invoice mapped by Gson from the JSON keys in its annotations, and passes between
 * Android components as a Parcelable. writeToParcel writes all seven fields as strings in
 * declaration order, and CREATOR reads them back in that same order, so the two sides must change
 * together.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invoice(
    @SerializedName("month")
    val month: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("minValue")
    val minValue: String?,
    @SerializedName("dueDate")
    val dueDate: String,
    @SerializedName("query")
    val query: String? = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Invoice> {
        /**
         * Rebuilds the invoice by position. minValue and query may come back null, but the other
         * five are asserted non-null with !!, so a null in any of those slots throws.
         */
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(month)
            writeString(year)
            writeString(status)
            writeString(value)
            writeString(minValue)
            writeString(dueDate)
            writeString(query)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
}
