package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.secure.Keys
import iv.b_2
import java.math.BigDecimal

data class EpvSignupRequest(
    @b_2("cpfCnpj")
    val document: String,

    @b_2("dataNascimento")
    val birthdate: String,

    @b_2("celular")
    val cellphone: String,

    @b_2("email")
    val email: String,

    @b_2("renda")
    val income: BigDecimal,

    @b_2("simulacaoId")
    val simulationUuid: String,

    @b_2("password")
    val password: String,

    @b_2("flow")
    val flow: String = "signup",

    @b_2("clientId")
    val clientId: String = NativeLib.dc(Keys.clientId6()).toString()
) : Parcelable {

    /**
     * Copies the shared fields from an EpvInfoRequest. simulationUuid and password start empty,
     * and flow and clientId take their defaults.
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

    /**
     * Nine values in a fixed order. createFromParcel reads them by position, so a new field must
     * go in the same slot in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(document)
        parcel.writeString(birthdate)
        parcel.writeString(cellphone)
        parcel.writeString(email)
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
            // All nine values are passed, so the clientId default is never computed when restoring
            // from a parcel.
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
