package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class EnderecoEmpres(
    @b_2("uf")
    val uf:String,
    @b_2("cidade")
    val cidade:String,
    @b_2("estado")
    val estado:String,
    @b_2("telefone")
    val telefone:String,
    @b_2("complemento")
    val complemento:String,
    @b_2("logradouro")
    val logradouro:String,
    @b_2("bairro")
    val bairro:String,
    @b_2("cep")
    val cep:String
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads are positional, so this write order must match the constructor order used by Creator.
     * Adding or reordering a field means changing both places.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {

            writeString(uf)
            writeString(cidade)
            writeString(estado)
            writeString(telefone)
            writeString(complemento)
            writeString(logradouro)
            writeString(bairro)
            writeString(cep)
        }
    }

    /**
     * Rebuilds an instance by reading the fields back in constructor order. Each `!!` throws if
     * the parcel has a null string where a field is expected.
     */
    class Creator : Parcelable.Creator<EnderecoEmpres> {
        override fun createFromParcel(parcel: Parcel): EnderecoEmpres {
            return EnderecoEmpres(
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

        override fun newArray(size: Int): Array<EnderecoEmpres?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through a static field named CREATOR, so this must stay a
         * JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnderecoEmpres> = Creator()
    }
}
