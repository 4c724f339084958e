/*
 * Holds one page's drawable id and layout id, and writes both into a Parcel so a page fragment can
 * carry them in its arguments Bundle.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.onboarding

import android.os.Parcel
import android.os.Parcelable

data class KeysOnboardingModel(
    val imageId: Int,
    val includeId: Int,
) : Parcelable {
    /**
     * Reads the two ints in the order writeToParcel writes them; changing either order would swap
     * imageId and includeId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageId)
        parcel.writeInt(includeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KeysOnboardingModel> {
        override fun createFromParcel(parcel: Parcel): KeysOnboardingModel {
            return KeysOnboardingModel(parcel)
        }

        override fun newArray(size: Int): Array<KeysOnboardingModel?> {
            return arrayOfNulls(size)
        }
    }
}
