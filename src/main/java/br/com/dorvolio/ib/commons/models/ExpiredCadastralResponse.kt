/*
 * Wraps the person that Gson reads from the "pessoa" key. It passes through a Parcel by handing
 * both writing and reading to the person's own parcel code.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpiredCadastralResponse(

	@field:SerializedName("pessoa")
	val person: PersonResponse

) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// No header is written first, so the Parcel holds only what the person writes.
		person.writeToParcel(parcel, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<ExpiredCadastralResponse> {
		override fun createFromParcel(parcel: Parcel): ExpiredCadastralResponse {
			// This mirrors writeToParcel, reading the person straight from the current position.
			return ExpiredCadastralResponse(PersonResponse.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<ExpiredCadastralResponse?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ExpiredCadastralResponse> = Creator()
	}
}
