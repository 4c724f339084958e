package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class EnderecoEmpresa(
    @b_2("logradouro")
    val logradouro:String,
    @b_2("complemento")
    val complemento:String,
    @b_2("cidade")
    val cidade:String,
    @b_2("bairro")
    val bairro:String,
    @b_2("estado")
    val estado:String,
    @b_2("uf")
    val uf:String,
    @b_2("cep")
    val cep:String,
    @b_2("telefone")
    val telefone:String

):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order follows this class's constructor, which differs from EnderecoEmpres. A parcel
     * written by one class cannot be read back by the other.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {

            writeString(logradouro)
            writeString(complemento)
            writeString(cidade)
            writeString(bairro)
            writeString(estado)
            writeString(uf)
            writeString(cep)
            writeString(telefone)
        }
    }

    class Creator : Parcelable.Creator<EnderecoEmpresa> {
        override fun createFromParcel(parcel: Parcel): EnderecoEmpresa {
            // Arguments map by position to the order written above. A short or null read fails at
            // `!!`.
            return EnderecoEmpresa(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EnderecoEmpresa?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android needs a static CREATOR field to unparcel, so this must stay a JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnderecoEmpresa> = Creator()
    }
}
