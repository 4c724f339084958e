/*
 * Parcelable holder for a list of Permission objects. writeToParcel writes the count and then each
 * entry through writeParcelable, which records the concrete class. That lets readParcelable in the
 * creator find the matching subclass CREATOR. The creator reads the same count and that many
 * entries, in the same order.
 */
package br.com.dorvolio.ib.legacy.signIn.login.permission

import android.os.Parcel
import android.os.Parcelable

data class PermissionType (val arrayPermissions : ArrayList<Permission>): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionType> = PermissionTypeCreator()
    }

    class PermissionTypeCreator : Parcelable.Creator<PermissionType> {
        // Entries are kept exactly as read, including null ones
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: android.os.Parcel): PermissionType {
            val size = parcel.readInt()
            val arrayPermissions = ArrayList<Permission?>(size)
            // When size is 0 the range 0..-1 is empty, so no entries are read and the list stays
            // empty.
            for (i in 0..size-1) {
                arrayPermissions.add(parcel.readParcelable(PermissionType::class.java.classLoader))
            }
            return PermissionType(arrayPermissions as ArrayList<Permission>)
        }

        override fun newArray(size: Int): Array<PermissionType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeInt(arrayPermissions.size)
        for (permission in arrayPermissions) {
            out.writeParcelable(permission, flags)
        }
    }

}
