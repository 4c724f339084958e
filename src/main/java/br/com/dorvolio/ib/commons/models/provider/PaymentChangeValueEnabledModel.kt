/*
 * Holds a payment's value-type rule and a change-permission flag, derives two flags from the rule,
 * and carries the pair across Android parcels. Equality and hashing use only the two constructor
 * fields, and the parcel order written by writeToParcel must match the order ModelCreator reads
 * back.
 */
package br.com.dorvolio.ib.commons.models.provider

import android.os.Parcel
import android.os.Parcelable

import br.com.dorvolio.ib.commons.models.RenneViaTypeValue

class PaymentChangeValueEnabledModel(
  val typeValue: RenneViaTypeValue?,
  val permittedChangeValue: Boolean
) : Parcelable {

  val allowedValues: Array<RenneViaTypeValue> = arrayOf(
    RenneViaTypeValue.QUALQUERVALOR, RenneViaTypeValue.MAXIMOMINIMO
  )
  val minimumLimited: Boolean = typeValue != null &&
    (typeValue == RenneViaTypeValue.SOMENTEMINIMO || typeValue == RenneViaTypeValue.MAXIMOMINIMO)
  /**
   * True only for QUALQUERVALOR or MAXIMOMINIMO; minimumLimited is true only for SOMENTEMINIMO or
   * MAXIMOMINIMO, so MAXIMOMINIMO sets both, SOMENTEMINIMO only minimumLimited, and null neither.
   */
  val valueAllowed = typeValue != null && (typeValue in allowedValues)

  override fun toString(): String {
    return "PaymentChangeValueEnabledModel(typeValue=$typeValue, isPermittedChangeValue=$permittedChangeValue)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentChangeValueEnabledModel) return false
    if (typeValue != other.typeValue) return false
    return permittedChangeValue == other.permittedChangeValue
  }

  override fun hashCode(): Int {
    var result = typeValue?.hashCode() ?: 0
    result = 31 * result + (if (permittedChangeValue) 1 else 0)
    return result
  }

  /**
   * Layout: a presence int (0 absent, 1 present), the enum name when present, then the flag as 0
   * or 1.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    if (typeValue == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(typeValue.name)
    }
    out.writeInt(if (permittedChangeValue) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentChangeValueEnabledModel> = ModelCreator()
  }

  class ModelCreator : Parcelable.Creator<PaymentChangeValueEnabledModel> {
    override fun createFromParcel(parcel: Parcel): PaymentChangeValueEnabledModel {
      return PaymentChangeValueEnabledModel(
        parcel.readInt().let {
          // Arguments are evaluated left to right, so the presence int and name are read before
          // the flag; an unknown name makes valueOf throw.
          if (it == 0) null else RenneViaTypeValue.valueOf(parcel.readString()!!)
        },
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<PaymentChangeValueEnabledModel?> {
      return Array(size) { null }
    }

  }
}
