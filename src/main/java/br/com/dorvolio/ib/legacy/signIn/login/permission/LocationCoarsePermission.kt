/*
 * Coarse-location permission whose parcel carries no name. writeToParcel writes a single int, and
 * the creator reads and drops it, then rebuilds the object so the name comes from the constructor.
 */
package br.com.dorvolio.ib.legacy.signIn.login.permission

import android.Manifest
import android.os.Parcel
import android.os.Parcelable

class LocationCoarsePermission : Permission(Manifest.permission.ACCESS_COARSE_LOCATION) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationCoarsePermission> = LocationCoarsePermissionCreator()
    }

    class LocationCoarsePermissionCreator : Parcelable.Creator<LocationCoarsePermission> {
        override fun createFromParcel(parcel:Parcel): LocationCoarsePermission {
            // Reads the int written by writeToParcel so the parcel position stays aligned for any
            // data that follows.
            parcel.readInt()
            return LocationCoarsePermission()
        }

        override fun newArray(size: Int): Array<LocationCoarsePermission?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
