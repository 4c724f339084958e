/*
 * Holds one label/value line of payer details that Gson fills and Android passes as a Parcelable.
 * Values typed "DATE" are reformatted on request, either as a plain day or as a Pix day-and-time.
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PayerItem(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: String? = ""
): Parcelable {
    fun getValueFormated(): String {
        return if( type == "DATE") formatedDate(value) else value
    }

    fun getValuePixFormated(): String {
        return if( type == "DATE") formatedDatePix(value) else value
    }

    private fun formatDate(currentDate:String, pattern:String): String{
        val inputFormat = SimpleDateFormat(pattern, Locale("pt", "BR"))
        // Parsing in UTC while the output formatter keeps the device zone shifts the shown time,
        // so 23:30:00Z prints as 20:30:00 on a device at UTC-3.
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date: Date? = inputFormat.parse(currentDate)
        val outputFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss", Locale.getDefault())
        return outputFormat.format(date)
    }

    fun formatedDate(currentDate:String): String {
        // DateFormat.parse ignores trailing text, so any zone suffix is dropped and the stamp is
        // read in the device zone before only the day is kept.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("pt", "BR"))
        val date: Date? = inputFormat.parse(currentDate)
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return outputFormat.format(date)
    }

    fun formatedDatePix(currentDate:String): String {
        return try {
            formatDate(currentDate,"yyyy-MM-dd'T'HH:mm:ss'Z'")
        }catch (e: ParseException){
            // Tried when the literal 'Z' pattern fails, this accepts offsets such as +00:00. A
            // second failure escapes to the caller as ParseException.
            formatDate(currentDate,"yyyy-MM-dd'T'HH:mm:ssXXX")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(value)
        out.writeString(type)
    }

    class Creator : Parcelable.Creator<PayerItem> {
        override fun createFromParcel(parcel: Parcel): PayerItem {
            return PayerItem(parcel)
        }

        override fun newArray(size: Int): Array<PayerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayerItem> = Creator()
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
    )
}
