/*
 * Request body for signup, serialized by Gson under the annotated JSON names and Parcelable so a
 * partly built request can travel between components. It can be built from an EpvInfoRequest,
 * which copies the personal fields and leaves simulationUuid and password empty. The parcel stores
 * all nine fields in constructor order. Unparcelling therefore restores the stored flow and
 * clientId instead of recomputing their defaults.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.secure.Keys
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class EpvSignupRequest(
    @SerializedName("cpfCnpj")
    val document: String,

    @SerializedName("dataNascimento")
    val birthdate: String,

    @SerializedName("celular")
    val cellphone: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("renda")
    val income: BigDecimal,

    @SerializedName("simulacaoId")
    val simulationUuid: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("flow")
    val flow: String = "signup",

    @SerializedName("clientId")
    val clientId: String = NativeLib.dc(Keys.clientId6()).toString()
) : Parcelable {

    /**
     * simulationUuid and password are set to empty strings, and flow and clientId take their
     * defaults. Use copy() on the data class to get a request with those fields filled.
     */
    constructor(request: EpvInfoRequest) : this(
        document = request.document,
        birthdate = request.birthdate,
        cellphone = request.cellphone,
        email = request.email,
        income = request.income,
        simulationUuid = "",
        password = ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(document)
        parcel.writeString(birthdate)
        parcel.writeString(cellphone)
        parcel.writeString(email)
        // income is written with Java serialization between the strings. createFromParcel reads it
        // at this same fifth position.
        parcel.writeSerializable(income)
        parcel.writeString(simulationUuid)
        parcel.writeString(password)
        parcel.writeString(flow)
        parcel.writeString(clientId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpvSignupRequest> {
        override fun createFromParcel(parcel: Parcel): EpvSignupRequest {
            // The arguments are positional, so their order must match the writes in writeToParcel.
            // Reading clientId here keeps the value that was sent.
            return EpvSignupRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EpvSignupRequest?> {
            return arrayOfNulls(size)
        }
    }
}
