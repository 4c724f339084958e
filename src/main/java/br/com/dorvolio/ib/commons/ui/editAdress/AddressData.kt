/*
 * Models the address form as field values, each paired with a dirty flag and an error message that
 * the init block derives from the two whenever an instance is built, including by copy() or from a
 * Parcel. Parcelable support writes and reads the fields in one fixed order, so an instance can
 * travel in a Bundle or Intent. isValid() combines the derived errors with the dirty flags to
 * decide whether the whole form may be submitted.
 */
package br.com.dorvolio.ib.commons.ui.editAdress

import android.os.Parcel
import android.os.Parcelable

data class AddressData(
    val cep: String = "",
    val cepDirty: Boolean = false,

    var cepError: String? = null,
    val number: String = "",
    val numberDirty: Boolean = false,

    var numberError: String? = null,
    val street: String = "",
    val streetDirty: Boolean = false,

    var streetError: String? = null,
    val neighborhood: String = "",
    val neighborhoodDirty: Boolean = false,

    var neighborhoodError: String? = null,
    val city: String = "",
    val cityDirty: Boolean = false,

    var cityError: String? = null,
    val state: String = "",
    val stateDirty: Boolean = false,

    var stateError: String? = null,
) : Parcelable {

    // Error messages are always recomputed from the current values and dirty flags.
    init {
        // Only length is checked: a dirty CEP of 9 characters passes while one of 8 gives the
        // error, and an untouched field never shows an error, even when empty.
        cepError = if (!(cep.length == 9) && cepDirty) "Cep inválido" else null
        // isBlank() means a value made only of spaces counts as missing.
        numberError = if (number.isBlank() && numberDirty) "Nº obrigatório" else null
        streetError = if (street.isBlank() && streetDirty) "Inserir nome da rua" else null
        neighborhoodError =
            if (neighborhood.isBlank() && neighborhoodDirty) "Inserir bairro" else null
        cityError = if (city.isBlank() && cityDirty) "Inserir nome da cidade" else null
        // State must be exactly two characters, so "S" or "SPX" fail once dirty.
        stateError = if (!(state.length == 2) && stateDirty) "Inserir Estado" else null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as value, dirty flag as 0 or 1, then error; createFromParcel must read
     * in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cep)
        parcel.writeInt(if (cepDirty) 1 else 0)
        parcel.writeString(cepError)
        parcel.writeString(number)
        parcel.writeInt(if (numberDirty) 1 else 0)
        parcel.writeString(numberError)
        parcel.writeString(street)
        parcel.writeInt(if (streetDirty) 1 else 0)
        parcel.writeString(streetError)
        parcel.writeString(neighborhood)
        parcel.writeInt(if (neighborhoodDirty) 1 else 0)
        parcel.writeString(neighborhoodError)
        parcel.writeString(city)
        parcel.writeInt(if (cityDirty) 1 else 0)
        parcel.writeString(cityError)
        parcel.writeString(state)
        parcel.writeInt(if (stateDirty) 1 else 0)
        parcel.writeString(stateError)
    }

    companion object CREATOR : Parcelable.Creator<AddressData> {
        override fun createFromParcel(parcel: Parcel): AddressData {
            // The !! reads rely on writeToParcel having written non-null values; the error strings
            // read here are overwritten by init anyway.
            return AddressData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AddressData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A default instance has no errors because nothing is dirty, so requiring every dirty flag
     * keeps an untouched form invalid.
     */
    fun isValid(): Boolean {
        return streetError == null &&
                cepError == null &&
                numberError == null &&
                neighborhoodError == null &&
                cityError == null &&
                stateError == null &&
                cepDirty &&
                numberDirty &&
                streetDirty &&
                neighborhoodDirty &&
                cityDirty &&
                stateDirty
    }


}
