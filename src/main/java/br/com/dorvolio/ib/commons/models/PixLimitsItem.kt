/*
 * Describes one limit entry: two BigDecimal caps, a product id, a period, and a start and end
 * time, filled by Gson and passed as a Parcelable. getDueDateTime formats the time window for
 * display, and Creator must read the fields in exactly the order writeToParcel writes them.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PixLimitsItem(
    @SerializedName("maxTransactionValue")
    val maxTransactionValue: BigDecimal,
    @SerializedName("maxValueAccumulatedDay")
    val maxValueAccumulatedDay: BigDecimal,
    @SerializedName("productID")
    val productID: String,
    @SerializedName("period")
    val period: PeriodType,
    @SerializedName("startHour")
    val startHour: String,
    @SerializedName("finalHour")
    val finalHour: String
) : Parcelable {
    /**
     * For startHour "08:00:00" and finalHour "20:00:00" this returns "das 08:00 às 20:00"; a
     * string shorter than five characters passes through unchanged.
     */
    fun getDueDateTime(): String = "das ${startHour.normalize()} às ${finalHour.normalize()}"

    /** "HH:mm:ss" as the server sends it, shown as "HH:mm". */
    private fun String.normalize(): String = take(5)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixLimitsItem> = Creator()
    }

    class Creator : Parcelable.Creator<PixLimitsItem> {
        /**
         * PeriodType.valueOf throws IllegalArgumentException if the stored name matches no
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): PixLimitsItem =
            with(parcel) {
                PixLimitsItem(
                    maxTransactionValue = readSerializable() as BigDecimal,
                    maxValueAccumulatedDay = readSerializable() as BigDecimal,
                    productID = readString()!!,
                    period = PeriodType.valueOf(readString()!!),
                    startHour = readString()!!,
                    finalHour = readString()!!
                )
            }

        override fun newArray(size: Int): Array<PixLimitsItem?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        with(parcel) {
            // BigDecimal goes through Java serialization, which keeps its scale, so 10.50 stays
            // 10.50.
            writeSerializable(maxTransactionValue)
            writeSerializable(maxValueAccumulatedDay)
            writeString(productID)
            // Stores the constant's name rather than its ordinal, so reordering the PeriodType
            // constants does not change what is read back.
            writeString(period.name)
            writeString(startHour)
            writeString(finalHour)
        }
    }
}
