/*
 * Carries the terms URL, title and settings identifier between Android components by writing them
 * to a Parcel by hand. Fields are written and read in the same order: termsUrl, title, then the
 * enum name.
 */
package br.com.dorvolio.ib.commons.ui.terms_web_view

import android.os.Parcel
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.SettingsIdentifier

data class TermsWebViewBottomSheetModel(
    val termsUrl: String = "",
    val title: String = "",
    val identifier: SettingsIdentifier = SettingsIdentifier.NONE
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(termsUrl)
        parcel.writeString(title)
        // Stored by name, so the string must match a SettingsIdentifier constant or valueOf throws
        // when the parcel is read.
        parcel.writeString(identifier.name)
    }

    companion object CREATOR : Parcelable.Creator<TermsWebViewBottomSheetModel> {
        /**
         * Reads must follow the write order, and because of the !! a null string in the parcel
         * throws instead of falling back to the defaults.
         */
        override fun createFromParcel(parcel: Parcel): TermsWebViewBottomSheetModel {
            return TermsWebViewBottomSheetModel(
                parcel.readString()!!,
                parcel.readString()!!,
                SettingsIdentifier.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<TermsWebViewBottomSheetModel?> {
            return arrayOfNulls(size)
        }
    }

}
