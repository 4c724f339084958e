/*
 * Holds the suitability form values and derives whether its button is enabled, and makes them
 * Parcelable by writing six strings and then the flag as an int, which the private parcel
 * constructor reads back in the same order through CREATOR.
 */
package br.com.dorvolio.ib.investments.requirement

import android.os.Parcel
import android.os.Parcelable
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager

data class RequirementSuitabilityData(
    val newData: String = "",
    val genderAction: String = "",
    val maritalAction: String = "",
    val rgAction: String = "",
    val statesState: String = "",
    val issuingBodyRg: String = "",
    var enabledButton: Boolean = false
) : Parcelable {
    /**
     * The button is enabled only when gender and marital values appear in the remote-config lists
     * and the rg, state and issuing-body fields are non-empty; newData plays no part.
     */
    init {
        // The button state is always derived from the field values, overriding the passed flag
        this.enabledButton =
            RemoteConfigManager.instance.getCivilGenders().contains(genderAction) &&
                    RemoteConfigManager.instance.getMaritalStatuses()
                        .contains(maritalAction) && rgAction.isNotEmpty() && statesState.isNotEmpty() && issuingBodyRg.isNotEmpty()
    }

    /**
     * Android locates this creator through the CREATOR name when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<RequirementSuitabilityData> {
        override fun createFromParcel(parcel: Parcel) = RequirementSuitabilityData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RequirementSuitabilityData>(size)
    }

    /**
     * Each readString result is asserted non-null; the flag read here is recomputed by init from
     * the current remote config.
     */
    private constructor(parcel: Parcel) : this(
        newData = parcel.readString()!!,
        genderAction = parcel.readString()!!,
        maritalAction = parcel.readString()!!,
        rgAction = parcel.readString()!!,
        statesState = parcel.readString()!!,
        issuingBodyRg = parcel.readString()!!,
        enabledButton = parcel.readInt() != 0
    )

    override fun describeContents() = 0

    /**
     * The write order must match the parcel constructor's read order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(newData)
        out.writeString(genderAction)
        out.writeString(maritalAction)
        out.writeString(rgAction)
        out.writeString(statesState)
        out.writeString(issuingBodyRg)
        out.writeInt(if (enabledButton) 1 else 0)
    }
}
