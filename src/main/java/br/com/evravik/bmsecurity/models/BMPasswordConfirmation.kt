/*
 * Holds a password, its confirmation, two dirty flags and the error messages derived from them,
 * and can be passed through an Android Parcel. The init block runs validate on construction, so
 * every new instance computes its own errors, including copies and instances rebuilt from a
 * Parcel. isValid then accepts only an instance where both fields have been touched and no error
 * is set.
 */
package br.com.evravik.bmsecurity.models

import android.os.Parcel
import android.os.Parcelable

data class BMPasswordConfirmation(val password: String = "",
                                  val confirmation: String = "",
                                  val isDirty: Boolean = false,
                                  val isConfirmationDirty: Boolean = false,
                                  var error: String? = null,
                                  var confirmError: String? = null) : Parcelable {

    init {
        // Every branch of validate assigns both error and confirmError, so any values passed to
        // the constructor are overwritten here, including the two strings read back from a Parcel.
        validate()
    }

    fun validate() {
        // Branches are exclusive: a short password sets error, clears confirmError and skips the
        // confirmation check; a mismatch sets confirmError and clears error; both clear when
        // neither rule fails.
        when {
            // The length rule only applies once isDirty is true. For example, "123" with isDirty
            // gives the length error even if the confirmation matches, while "123" with isDirty
            // false falls through to the mismatch check.
            password.length < MIN_PASSWORD && isDirty -> {
                error = "Senha deve conter 4 digitos"
                confirmError = null
            }
            password != confirmation && isConfirmationDirty -> {
                error = null
                confirmError = "Senhas não conferem"
            }
            else -> {
                error = null
                confirmError = null
            }
        }
    }

    /**
     * Both dirty flags are required, so a default instance has no errors and still returns false
     * until both fields have been edited.
     */
    fun isValid(): Boolean {
        return error == null && confirmError == null &&
                isDirty && isConfirmationDirty
    }

    companion object {
        const val MIN_PASSWORD = 4

        @JvmField
        val CREATOR: Parcelable.Creator<BMPasswordConfirmation> = object : Parcelable.Creator<BMPasswordConfirmation> {
            override fun createFromParcel(parcel: Parcel): BMPasswordConfirmation {
                // Values are read in the same order writeToParcel writes them: two strings, two
                // ints turned back into booleans, then the two nullable errors. The !! throws if a
                // password string comes back null.
                return BMPasswordConfirmation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BMPasswordConfirmation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(password)
        parcel.writeString(confirmation)
        // Booleans are stored as 1 or 0, and createFromParcel reads any non-zero value as true.
        parcel.writeInt(if (isDirty) 1 else 0)
        parcel.writeInt(if (isConfirmationDirty) 1 else 0)
        parcel.writeString(error)
        parcel.writeString(confirmError)
    }

    override fun describeContents(): Int {
        return 0
    }
}
