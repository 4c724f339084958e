/*
 * Fine-location permission that parcels as one int instead of its name. The creator discards that
 * int and returns a new instance, because the name is fixed by the constructor.
 */
package br.com.dorvolio.ib.legacy.signIn.login.permission

import android.Manifest
import android.os.Parcel
import android.os.Parcelable

class LocationPermission : Permission(Manifest.permission.ACCESS_FINE_LOCATION) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationPermission> = LocationPermissionCreator()
    }

    class LocationPermissionCreator : Parcelable.Creator<LocationPermission> {
        override fun createFromParcel(parcel:Parcel): LocationPermission {
            // Consumes exactly what writeToParcel wrote, keeping reader and writer in step.
            parcel.readInt()
            return LocationPermission()
        }

        override fun newArray(size: Int): Array<LocationPermission?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
