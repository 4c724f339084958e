/*
 * Wraps an Android permission name in a Parcelable. The base form parcels the name as a string.
 * Subclasses override writeToParcel and supply their own CREATOR. describeContents is final, so
 * every subclass reports 0.
 */
package br.com.dorvolio.ib.legacy.signIn.login.permission

import android.os.Parcel
import android.os.Parcelable

open class Permission(val permission: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = PermissionCreator()
    }

    class PermissionCreator : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel:Parcel): Permission {
            // Throws if the string read is null, so this parcel position must hold a non-null
            // name.
            return Permission(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(permission)
    }
}
