/*
 * Carries a record of amounts, dates, codes and related string lists through an Android Parcel.
 * writeToParcel flattens the fields in constructor order and Creator.createFromParcel reads them
 * back in that same order, so the two methods must always change together. The CREATOR field hands
 * the Creator to the platform.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * selected is the only var, so it is the one field that can change after construction, and it is
 * still written to the parcel.
 */
data class GalleZaModel(
    val id: Int,
    val description: String? = null,
    val type: Int,
    val key: String? = null,
    val code: String? = null,
    val value: BigDecimal,
    val originalValue: BigDecimal,
    val fineValue: BigDecimal,
    val taxValue: BigDecimal,
    val discountValue: BigDecimal,
    val mandatory: Boolean,
    val viaIntegration: Boolean,
    val date: String,
    val dueDate: String,
    val barCode: String? = null,
    val gateway: Int,
    val debitType: Int,
    val dependencyCode: String,
    val dependents: List<String> = emptyList(),
    val excluding: List<String> = emptyList(),
    val installments: List<InstallmentsModel> = emptyList(),
    var selected: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        parcel.writeInt(type)
        parcel.writeString(key)
        parcel.writeString(code)
        // Each BigDecimal goes in as a Serializable, so scale and precision survive. The reader
        // casts it back to a non-null BigDecimal.
        parcel.writeSerializable(value)
        parcel.writeSerializable(originalValue)
        parcel.writeSerializable(fineValue)
        parcel.writeSerializable(taxValue)
        parcel.writeSerializable(discountValue)
        // Booleans are stored as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (viaIntegration) 1 else 0)
        parcel.writeString(date)
        parcel.writeString(dueDate)
        parcel.writeString(barCode)
        parcel.writeInt(gateway)
        parcel.writeInt(debitType)
        parcel.writeString(dependencyCode)
        parcel.writeStringList(dependents)
        parcel.writeStringList(excluding)
        // Installments are written as a count followed by each item
        parcel.writeInt(installments.size)
        // Each installment writes its fields inline with no type header, so the reader must know
        // the element type.
        for (installment in installments) {
            installment.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GalleZaModel> {
        override fun createFromParcel(parcel: Parcel): GalleZaModel {
            // Arguments are positional and each read must match the write in the same slot. For
            // example, swapping the writes of key and code would silently swap their values, since
            // both are strings. date, dueDate, dependencyCode and both string lists are asserted
            // non-null with !!.
            return GalleZaModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt().let { count ->
                    ArrayList<InstallmentsModel>(count).apply {
                        // Each item is read by parcelableCreator<InstallmentsModel>(), so it must stay the
                        // counterpart of installment.writeToParcel. A count of 0 gives an empty
                        // list.
                        repeat(count) { add(parcelableCreator<InstallmentsModel>().createFromParcel(parcel)) }
                    }
                },
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<GalleZaModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleZaModel> = Creator()
    }
}
