/*
 * Carries a credit card payment between Android components as a Parcelable: card, holder, billing
 * address, vehicle data and a list of debts. writeToParcel writes every field in declaration
 * order, and createFromParcel reads them back in that same order. Adding, removing or reordering a
 * field on one side without the other shifts every later read. Booleans travel as 0/1 ints, and
 * the nullable debts list is preceded by a presence flag and a count.
 */
package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcel
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.GalleZaModel

data class PaymentCreditCardModel(
    val cardId: String?,
    val customerId: String?,
    val totalValueWithTaxes: Int,
    val urlNotification: String?,
    val numberInstallments: Int,
    val titularName: String?,
    val safetyCode: String?,
    val monthExpiration: String?,
    val yearExpiration: String?,
    val clientName: String?,
    val clientEmail: String?,
    val documentType: String?,
    val documentNumber: String?,
    val phoneNumber: String?,
    val streetAddress: String?,
    val numberAddress: String?,
    val complementAddress: String?,
    val neighborhoodAddress: String?,
    val cityAddress: String?,
    val stateAddress: String?,
    val zipCodeAddress: String?,
    val plaqueVehicle: String?,
    val renavamVehicle: String?,
    val stateVehicle: String?,
    val totalDebts: String?,
    val debts: List<GalleZaModel>?,
    val emitNote: Boolean,
    val noteSameData: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCreditCardModel> = PaymentCreditCardModelCreator()
    }

    class PaymentCreditCardModelCreator : Parcelable.Creator<PaymentCreditCardModel> {
        /**
         * Reads each value in exactly the order writeToParcel wrote it. Parcel stores no field
         * names, so position alone decides which value lands in which property.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentCreditCardModel(
            cardId = parcel.readString(),
            customerId = parcel.readString(),
            totalValueWithTaxes = parcel.readInt(),
            urlNotification = parcel.readString(),
            numberInstallments = parcel.readInt(),
            titularName = parcel.readString(),
            safetyCode = parcel.readString(),
            monthExpiration = parcel.readString(),
            yearExpiration = parcel.readString(),
            clientName = parcel.readString(),
            clientEmail = parcel.readString(),
            documentType = parcel.readString(),
            documentNumber = parcel.readString(),
            phoneNumber = parcel.readString(),
            streetAddress = parcel.readString(),
            numberAddress = parcel.readString(),
            complementAddress = parcel.readString(),
            neighborhoodAddress = parcel.readString(),
            cityAddress = parcel.readString(),
            stateAddress = parcel.readString(),
            zipCodeAddress = parcel.readString(),
            plaqueVehicle = parcel.readString(),
            renavamVehicle = parcel.readString(),
            stateVehicle = parcel.readString(),
            totalDebts = parcel.readString(),
            debts = parcel.run {
                // The leading int is the presence flag from writeToParcel: 0 means the list was
                // null, and any other value means a count and the entries follow. For example, a
                // two-item list arrives as 1, 2, entry, entry.
                when (readInt()) {
                    0 -> null
                    else -> {
                        // Entries are kept as read, even when the parcel holds null
                        val list = arrayListOf<GalleZaModel?>()
                        val size = readInt()
                        repeat (size) {
                            // Each call consumes one entry written by writeParcelable, using this
                            // class's class loader to resolve the entry's type.
                            list.add(readParcelable(PaymentCreditCardModel::class.java.classLoader))
                        }
                        // The unchecked cast changes only the static type; the runtime object
                        // stays the same ArrayList.
                        @Suppress("UNCHECKED_CAST")
                        (list as List<GalleZaModel>)
                    }
                }
            },
            emitNote = parcel.readInt() != 0,
            noteSameData = parcel.readInt() != 0
        )

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PaymentCreditCardModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract createFromParcel depends on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardId)
        out.writeString(customerId)
        out.writeInt(totalValueWithTaxes)
        out.writeString(urlNotification)
        out.writeInt(numberInstallments)
        out.writeString(titularName)
        out.writeString(safetyCode)
        out.writeString(monthExpiration)
        out.writeString(yearExpiration)
        out.writeString(clientName)
        out.writeString(clientEmail)
        out.writeString(documentType)
        out.writeString(documentNumber)
        out.writeString(phoneNumber)
        out.writeString(streetAddress)
        out.writeString(numberAddress)
        out.writeString(complementAddress)
        out.writeString(neighborhoodAddress)
        out.writeString(cityAddress)
        out.writeString(stateAddress)
        out.writeString(zipCodeAddress)
        out.writeString(plaqueVehicle)
        out.writeString(renavamVehicle)
        out.writeString(stateVehicle)
        out.writeString(totalDebts)
        // A null list writes only the flag 0; otherwise it writes flag 1, the size, then each
        // entry. An empty list writes 1 then 0, which reads back as an empty list rather than
        // null.
        when (debts) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(debts.size)
                debts.forEach {
                    out.writeParcelable(it, flags)
                }
            }
        }
        // True is written as 1 and false as 0, and the reader treats any nonzero value as true.
        out.writeInt(if (emitNote) {
            1
        } else {
            0
        })
        out.writeInt(if (noteSameData) {
            1
        } else {
            0
        })
    }
}
