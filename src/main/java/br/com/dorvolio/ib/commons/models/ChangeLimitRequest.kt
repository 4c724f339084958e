/*
 * Carries limit settings for a product, which Gson serializes and Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because a parcel stores values by position, with no names.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ChangeLimitRequest(
    @SerializedName("maxTransactionValue") val maxTransactionValue: BigDecimal,
    @SerializedName("maxValueAccumulatedDay") val maxValueAccumulatedDay: BigDecimal,
    @SerializedName("productId") val productId: String,
    @SerializedName("startHour") val startHour: String,
    @SerializedName("dayPeriod") val dayPeriod: PeriodType,
    @SerializedName("finalHour") val finalHour: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeLimitRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ChangeLimitRequest> {
        override fun createFromParcel(parcel: Parcel): ChangeLimitRequest {
            // Reads values in exactly the order writeToParcel writes them: two BigDecimals, then
            // productId, startHour, dayPeriod's name and finalHour. A null string fails on !!, and
            // an unknown period name makes valueOf throw.
            return ChangeLimitRequest(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                PeriodType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChangeLimitRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        // BigDecimal goes through Java serialization, which keeps the scale, so 10.50 comes back
        // as 10.50.
        out.writeSerializable(this.maxTransactionValue)
        out.writeSerializable(this.maxValueAccumulatedDay)
        out.writeString(this.productId)
        out.writeString(this.startHour)
        out.writeString(this.dayPeriod.name)
        out.writeString(this.finalHour)
    }
}
