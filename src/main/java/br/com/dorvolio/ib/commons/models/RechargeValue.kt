/*
 * Holds one recharge product offer, filled by Gson from the JSON keys named in the annotations and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * share one field order (double, int, three doubles, two strings), and each must mirror the other.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RechargeValue(
        @SerializedName("valorMaximo")
        val valorMaximo: Double,
        @SerializedName("validadeProduto")
        val validadeProduto: Int,
        @SerializedName("valorBonus")
        val valorBonus: Double,
        @SerializedName("valorMinimo")
        val valorMinimo: Double,
        @SerializedName("custoRecarga")
        val custoRecarga: Double,
        @SerializedName("nomeProduto")
        val nomeProduto: String,
        @SerializedName("detalheProduto")
        val detalheProduto: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeValue> = object : Parcelable.Creator<RechargeValue> {
            // Reads values in exactly the order writeToParcel wrote them; the !! turns a null
            // string read into a NullPointerException instead of a null name or detail.
            override fun createFromParcel(parcel: Parcel): RechargeValue {
                return RechargeValue(
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            // The array starts with every slot null until the framework fills it.
            override fun newArray(size: Int): Array<RechargeValue?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel format, so adding or reordering a field needs the same change
     * in createFromParcel, or values shift into the wrong properties; flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(valorMaximo)
        dest.writeInt(validadeProduto)
        dest.writeDouble(valorBonus)
        dest.writeDouble(valorMinimo)
        dest.writeDouble(custoRecarga)
        dest.writeString(nomeProduto)
        dest.writeString(detalheProduto)
    }
}
