/*
 * Wraps the invoice list from a JSON response. It parcels the list by writing its size and then
 * each Invoice's own seven strings, and reads them back the same way.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceDataCard(
    @SerializedName("invoices")
    val invoices: List<Invoice>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<InvoiceDataCard> {
        override fun createFromParcel(parcel: Parcel): InvoiceDataCard {
            // The count must be read before any invoice. For example, a size of 2 leads to two
            // Invoice reads of seven strings each, in the order they were written.
            val size = parcel.readInt()
            return InvoiceDataCard(
                ArrayList<Invoice>(size).also {
                    repeat(size) { _ ->
                        it.add(Invoice.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<InvoiceDataCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count first, then each invoice inline
        parcel.writeInt(invoices.size)
        for (invoice in invoices) {
            invoice.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
