package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.math.BigDecimal

data class PixLimitsItem(
    @b_2("maxTransactionValue")
    val maxTransactionValue: BigDecimal,
    @b_2("maxValueAccumulatedDay")
    val maxValueAccumulatedDay: BigDecimal,
    @b_2("productID")
    val productID: String,
    @b_2("period")
    val period: PeriodType,
    @b_2("startHour")
    val startHour: String,
    @b_2("finalHour")
    val finalHour: String
) : Parcelable {
    /**
     * Builds "das <start> às <end>" from the normalized start and final hours.
     */
    fun getDueDateTime(): String = "das ${startHour.normalize()} às ${finalHour.normalize()}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixLimitsItem> = Creator()
    }

    class Creator : Parcelable.Creator<PixLimitsItem> {
        /**
         * Reads the six fields in exactly writeToParcel's order; reordering either side assigns
         * values to the wrong fields.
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
            // BigDecimal is parceled through Serializable, which keeps its exact scale; Creator
            // casts it back.
            writeSerializable(maxTransactionValue)
            writeSerializable(maxValueAccumulatedDay)
            writeString(productID)
            writeString(period.name)
            writeString(startHour)
            writeString(finalHour)
        }
    }
}
