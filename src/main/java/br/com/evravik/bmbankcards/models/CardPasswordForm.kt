/*
 * Card password form that validates itself on each construction and sets error on both Field
 * objects, so a new instance must be built to revalidate. Writing to and reading from a Parcel use
 * one fixed order: password, confirmation, then the flag.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class CardPasswordForm(
  val password: Field = Field(),
  val confirmation: Field = Field(),
  val isCheck: Boolean = false,
) : Parcelable {

  init {
    // This runs on every construction, so the errors always match the current values.
    valid()
  }

  // Password needs 4 digits; confirmation must match the password
  private fun valid() {
    with(password) {
      // An error appears only once the field is dirty; for example, a dirty "12" gets the
      // four-digit message.
      error =
        if (isDirty && value.length < 4) "Senha deve conter 4 dígitos" else null
    }
    with(confirmation) {
      error =
        if (isDirty && this@CardPasswordForm.password.value != value) "Senhas não conferem" else null
    }
  }

  /**
   * An untouched field never gets an error, so it is rejected here through isDirty instead.
   */
  fun isValid() =
    password.isDirty &&
      confirmation.isDirty &&
      password.error == null &&
      confirmation.error == null &&
      isCheck

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    password.writeToParcel(parcel, flags)
    confirmation.writeToParcel(parcel, flags)
    parcel.writeInt(if (isCheck) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<CardPasswordForm> {
    /**
     * Reads in the same order as writeToParcel; any nonzero int restores isCheck as true.
     */
    override fun createFromParcel(parcel: Parcel): CardPasswordForm {
      return CardPasswordForm(
        parcelableCreator<Field>().createFromParcel(parcel),
        parcelableCreator<Field>().createFromParcel(parcel),
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<CardPasswordForm?> {
      return arrayOfNulls(size)
    }
  }

}
