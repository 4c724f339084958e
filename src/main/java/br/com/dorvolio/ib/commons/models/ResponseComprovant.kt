/*
 * Holds the list of receipt items from the "ResponseComprovant" JSON field and parcels it as an
 * item count followed by each item's own data. It also adds getFixedDate to ReceiptItemResponse,
 * which turns its data date into midnight of that day in UTC.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

data class ResponseComprovant(
    @field:SerializedName("ResponseComprovant") val responseComprovant: List<ResponseComprovantItem>
) : Parcelable {
    // Items are stored as a count followed by each item, without per-item presence markers
    constructor(parcel: Parcel) : this(List(parcel.readInt()) { ResponseComprovantItem.CREATOR.createFromParcel(parcel) })

    /**
     * An empty list writes only 0, which the constructor turns back into an empty List.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(responseComprovant.size)
        for (item in responseComprovant) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseComprovant> {
        override fun createFromParcel(parcel: Parcel): ResponseComprovant {
            return ResponseComprovant(parcel)
        }

        override fun newArray(size: Int): Array<ResponseComprovant?> {
            return arrayOfNulls(size)
        }
    }
}

// Receipt date truncated to midnight, UTC.
fun ReceiptItemResponse.getFixedDate(): Date = Calendar.getInstance().run {
    // Set before assigning the time so the year, month and day are read in UTC; an instant at
    // 21:00 in UTC−3 is already the next day in UTC and gives that day's midnight.
    timeZone = TimeZone.getTimeZone("UTC")
    time = data
    set(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0
    )
    set(Calendar.MILLISECOND, 0)
    // MILLISECOND had to be cleared on its own because the six-argument set leaves it unchanged.
    time
}
