/*
 * Holds the values typed into the info form, with per-field dirty flags, and derives each field's
 * error message whenever an instance is built. Because validation runs in init, every copy()
 * recomputes the errors from its own values and flags. Each error appears only once its field is
 * dirty, so an untouched form shows none. The Parcelable part writes and reads the fields in one
 * fixed order.
 */
package br.com.dorvolio.ib.signup.epv.info

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Data class representing the form fields and validation state for EPV info.
 */
data class EpvInfoForm(
    val birthday: String = "",
    val cellphone: String = "",
    val email: String = "",
    val income: String = "",
    val isChecked: Boolean = false,
    var isBirthdayDirty: Boolean = false,
    var isCellphoneDirty: Boolean = false,
    val isEmailDirty: Boolean = false,
    val isIncomeDirty: Boolean = false,
    var birthdayError: String? = null,
    var cellphoneError: String? = null,
    var emailError: String? = null,
    var incomeError: String? = null,
) : Parcelable {

    /**
     * Error arguments given to the constructor are overwritten here, so errors read back from a
     * parcel are replaced by freshly computed ones.
     */
    init {
        // Birthday validation logic: check format and that the date lies in the past
        val isBirthdayOk = when {
            // Only a 10-character string is parsed. With leniency off, "31/02/2000" throws and is
            // rejected. A date of today parses to midnight, which is earlier than now, so it
            // passes.
            birthday.length == 10 -> {
                val birthdayCalendar = Calendar.getInstance()
                val today = Calendar.getInstance()
                val format = SimpleDateFormat("dd/MM/yyyy", Locale("pt-Br")).apply {
                    isLenient = false
                }
                try {
                    birthdayCalendar.time = format.parse(birthday)!!
                    birthdayCalendar.time < today.time
                } catch (e: ParseException) {
                    false
                }
            }

            else -> false
        }

        // Validate fields and set error messages where necessary
        birthdayError = if (!isBirthdayOk && isBirthdayDirty) "Data de nascimento inválida!" else null
        // Any length other than exactly 15 characters, whether shorter or longer, gives the error
        // once the field is dirty.
        cellphoneError = if (cellphone.length != 15 && isCellphoneDirty) "Número de celular incompleto!" else null
        // && binds before ||, so an email that is not dirty never has an error. A dirty one passes
        // when it is non-blank and contains '@', so even "a@" is accepted.
        emailError = if (!email.isBlank() && email.contains("@") || !isEmailDirty) null else "Email inválido!"
        // Only blankness is checked, so whitespace-only income counts as missing.
        incomeError = if (income.isBlank() && isIncomeDirty) "Informe a renda pessoal!" else null
    }

    // Parcelable implementation for saving and restoring form state

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the reads in createFromParcel; booleans are stored as 1 or 0.
        parcel.writeString(birthday)
        parcel.writeString(cellphone)
        parcel.writeString(email)
        parcel.writeString(income)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isBirthdayDirty) 1 else 0)
        parcel.writeInt(if (isCellphoneDirty) 1 else 0)
        parcel.writeInt(if (isEmailDirty) 1 else 0)
        parcel.writeInt(if (isIncomeDirty) 1 else 0)
        parcel.writeString(birthdayError)
        parcel.writeString(cellphoneError)
        parcel.writeString(emailError)
        parcel.writeString(incomeError)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EpvInfoForm> {
        /**
         * The four value strings are asserted non-null, while the error strings may be null.
         */
        override fun createFromParcel(parcel: Parcel): EpvInfoForm = EpvInfoForm(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<EpvInfoForm?> = arrayOfNulls(size)
    }
}
