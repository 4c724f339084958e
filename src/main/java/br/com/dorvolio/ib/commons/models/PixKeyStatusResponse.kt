/*
 * Holds an action and a message, filled by Gson from the SerializedName keys and passed between
 * Android components as a Parcelable, with Creator rebuilding what writeToParcel wrote.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PixKeyStatusResponse(
    @SerializedName("action")
    val action: PixKeyStatusAction,
    @SerializedName("message")
    val message: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixKeyStatusResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PixKeyStatusResponse> {
        /**
         * Reads the fields back in the order writeToParcel wrote them; the !! throws if the
         * message slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): PixKeyStatusResponse =
            with(parcel) {
                PixKeyStatusResponse(
                    action = parcelableCreator<PixKeyStatusAction>().createFromParcel(this),
                    message = readString()!!
                )
            }

        override fun newArray(size: Int): Array<PixKeyStatusResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        with(parcel) {
            // The action writes itself inline, so Creator must read it with
            // parcelableCreator<PixKeyStatusAction>() before reading message.
            action.writeToParcel(this, flags)
            writeString(message)
        }
    }
}
