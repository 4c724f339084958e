/*
 * Holds one account statement movement. It is read from JSON using Gson field names, with its two
 * dates parsed by IsoDateAdapter, and passed between Android components as a Parcelable.
 * Hand-written toString, hashCode and equals replace the data class's generated versions, and each
 * covers all 26 constructor fields in declaration order. writeToParcel and
 * Creator.createFromParcel work as a pair: the reader takes values in exactly the order the writer
 * puts them. Adding, removing or reordering a field means changing both, plus the three
 * hand-written methods, or rebuilt copies will hold shifted values or fail.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

/**
 * Historico de movimentação.
 */
data class StatementEntriesItem(

    /**
     * Valor do saldo após o movimento.
     */
    @SerializedName("saldoAposMovimento")
    val saldoAposMovimento: Double,
    /**
     * Número sequencial do movimento.
     */
    @SerializedName("numeroMovimento")
    val numeroMovimento: Int,
    /**
     * Limite da conta.
     */
    @SerializedName("limite")
    val limite: Double,
    /**
     * Valor do saldo anterior o movimento.
     */
    @SerializedName("saldoAntesMovimento")
    val saldoAntesMovimento: Double,
    /**
     * Valor do saldo disponível da conta.
     */
    @SerializedName("saldoDisponivel")
    val saldoDisponivel: Double,
    /**
     * Data desta atualização
     */
    @JsonAdapter(IsoDateAdapter::class)
    @SerializedName("dataAtualizacao")
    val dataAtualizacao: Date,
    /**
     * Valor do saldo anterior do saldo do dia.
     */
    @SerializedName("saldoAnterior")
    val saldoAnterior: Double,
    /**
     * Nome do Banco Contraparte do movimento.
     */
    @SerializedName("bancoContraparte")
    val bancoContraparte: String,
    /**
     * Valor do saldo bloqueado.
     */
    @SerializedName("saldoBloqueado")
    val saldoBloqueado: Double,
    /**
     * Valor bloqueado.
     */
    @SerializedName("valorBloqueado")
    val valorBloqueado: Double,
    /**
     * Tipo da natureza contábil.
     */
    @SerializedName("natureza")
    val natureza: String,
    /**
     * Número do documento do movimento
     */
    @SerializedName("numeroDocumento")
    val numeroDocumento: String,
    /**
     * Tipo do histórico do movimento
     */
    @SerializedName("codigoHistorico")
    val codigoHistorico: String,
    /**
     * Nome do titular Contraparte
     */
    @SerializedName("nomeContraparte")
    val nomeContraparte: String,
    /**
     * Nome da Agência (centro de atendimento) do movimento
     */
    @SerializedName("nomeAgencia")
    val nomeAgencia: String,
    /**
     * Tipo de finalidade do movimento
     */
    @SerializedName("finalidade")
    val finalidade: String,
    /**
     * Tipo de categoria do movimento
     */
    @SerializedName("categoria")
    val categoria: String,
    /**
     * Valor da Taxa CPMF do movimento
     */
    @SerializedName("cpmf")
    val cpmf: Double,
    /**
     * Valor do movimento
     */
    @SerializedName("valor")
    val valor: BigDecimal,
    /**
     * Número da Agência Contraparte do movimento
     */
    @SerializedName("agenciaContraparte")
    val agenciaContraparte: String,
    /**
     * Nome do titular
     */
    @SerializedName("nome")
    val nome: String,
    /**
     * Número de Conta C/C Contraparte do movimento
     */
    @SerializedName("contaContraparte")
    val contaContraparte: String,
    /**
     * CPF/CNPJ do Titular Contraparte do movimento
     */
    @SerializedName("cpfCnpjContraparte")
    val cpfCnpjContraparte: String,
    /**
     * Complemento do histórico do movimento
     */
    @SerializedName("descricao")
    val descricao: String,
    /**
     * Data do Movimento
     */
    @JsonAdapter(IsoDateAdapter::class)
    @SerializedName("dataMovimento")
    val dataMovimento: Date,
    /**
     * Valor do saldo atualizado
     */
    @SerializedName("saldoAtualizado")
    val saldoAtualizado: Double,
) : Parcelable {

    // Builds the same Name(field=value, ...) shape a data class would, so any new field must be
    // added here by hand. The two Date fields print through Date.toString in the device's default
    // time zone, and valor prints with its BigDecimal scale, so 10.50 stays 10.50.
    override fun toString(): String {
        return "StatementEntriesItem(saldoAposMovimento=$saldoAposMovimento, " +
                "numeroMovimento=$numeroMovimento, limite=$limite, saldoAntesMovimento=$saldoAntesMovimento, " +
                "saldoDisponivel=$saldoDisponivel, dataAtualizacao=$dataAtualizacao, saldoAnterior=$saldoAnterior, " +
                "bancoContraparte=$bancoContraparte, saldoBloqueado=$saldoBloqueado, valorBloqueado=$valorBloqueado, " +
                "natureza=$natureza, numeroDocumento=$numeroDocumento, codigoHistorico=$codigoHistorico, " +
                "nomeContraparte=$nomeContraparte, nomeAgencia=$nomeAgencia, finalidade=$finalidade, " +
                "categoria=$categoria, cpmf=$cpmf, valor=$valor, agenciaContraparte=$agenciaContraparte, " +
                "nome=$nome, contaContraparte=$contaContraparte, cpfCnpjContraparte=$cpfCnpjContraparte, " +
                "descricao=$descricao, dataMovimento=$dataMovimento, saldoAtualizado=$saldoAtualizado)"
    }

    // Folds each field into a 31-multiplier hash, so objects that are equal by equals below get
    // equal hashes. The Int arithmetic wraps silently on overflow. For a two-field example, a
    // first hash of 7 followed by numeroMovimento 3 gives 31 * 7 + 3 = 220.
    override fun hashCode(): Int {
        var result = saldoAposMovimento.hashCode()
        // The Int is added directly, since an Int's hash is its own value.
        result = 31 * result + numeroMovimento
        result = 31 * result + limite.hashCode()
        result = 31 * result + saldoAntesMovimento.hashCode()
        result = 31 * result + saldoDisponivel.hashCode()
        result = 31 * result + dataAtualizacao.hashCode()
        result = 31 * result + saldoAnterior.hashCode()
        result = 31 * result + bancoContraparte.hashCode()
        result = 31 * result + saldoBloqueado.hashCode()
        result = 31 * result + valorBloqueado.hashCode()
        result = 31 * result + natureza.hashCode()
        result = 31 * result + numeroDocumento.hashCode()
        result = 31 * result + codigoHistorico.hashCode()
        result = 31 * result + nomeContraparte.hashCode()
        result = 31 * result + nomeAgencia.hashCode()
        result = 31 * result + finalidade.hashCode()
        result = 31 * result + categoria.hashCode()
        result = 31 * result + cpmf.hashCode()
        result = 31 * result + valor.hashCode()
        result = 31 * result + agenciaContraparte.hashCode()
        result = 31 * result + nome.hashCode()
        result = 31 * result + contaContraparte.hashCode()
        result = 31 * result + cpfCnpjContraparte.hashCode()
        result = 31 * result + descricao.hashCode()
        result = 31 * result + dataMovimento.hashCode()
        result = 31 * result + saldoAtualizado.hashCode()
        return result
    }

    // Doubles are compared with compareTo rather than ==, so NaN equals NaN while 0.0 and -0.0
    // differ. This matches Double.hashCode, which is built from the bit pattern, so equals and
    // hashCode stay consistent. valor uses BigDecimal.equals, which also checks scale: 1.0 and
    // 1.00 are not equal, and their hash codes differ too.
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else (other is StatementEntriesItem && saldoAposMovimento.compareTo(
            other.saldoAposMovimento
        ) == 0 && numeroMovimento == other.numeroMovimento && limite.compareTo(other.limite) == 0 && saldoAntesMovimento.compareTo(
            other.saldoAntesMovimento
        ) == 0 && saldoDisponivel.compareTo(other.saldoDisponivel) == 0 && dataAtualizacao == other.dataAtualizacao && saldoAnterior.compareTo(
            other.saldoAnterior
        ) == 0 && bancoContraparte == other.bancoContraparte && saldoBloqueado.compareTo(other.saldoBloqueado) == 0 && valorBloqueado.compareTo(
            other.valorBloqueado
        ) == 0 && natureza == other.natureza && numeroDocumento == other.numeroDocumento && codigoHistorico == other.codigoHistorico && nomeContraparte == other.nomeContraparte && nomeAgencia == other.nomeAgencia && finalidade == other.finalidade && categoria == other.categoria && cpmf.compareTo(
            other.cpmf
        ) == 0 && valor == other.valor && agenciaContraparte == other.agenciaContraparte && nome == other.nome && contaContraparte == other.contaContraparte && cpfCnpjContraparte == other.cpfCnpjContraparte && descricao == other.descricao && dataMovimento == other.dataMovimento && saldoAtualizado.compareTo(
            other.saldoAtualizado
        ) == 0)
    }

    // The write order is the wire format. createFromParcel reads values back by position with no
    // field tags, so both lists must stay in step.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(saldoAposMovimento)
        parcel.writeInt(numeroMovimento)
        parcel.writeDouble(limite)
        parcel.writeDouble(saldoAntesMovimento)
        parcel.writeDouble(saldoDisponivel)
        // Parcel has no dedicated method for Date, so the value goes through Java serialization
        // and the reader casts it back with as Date.
        parcel.writeSerializable(dataAtualizacao)
        parcel.writeDouble(saldoAnterior)
        parcel.writeString(bancoContraparte)
        parcel.writeDouble(saldoBloqueado)
        parcel.writeDouble(valorBloqueado)
        parcel.writeString(natureza)
        parcel.writeString(numeroDocumento)
        parcel.writeString(codigoHistorico)
        parcel.writeString(nomeContraparte)
        parcel.writeString(nomeAgencia)
        parcel.writeString(finalidade)
        parcel.writeString(categoria)
        parcel.writeDouble(cpmf)
        // BigDecimal is also serialized whole, which keeps its exact unscaled value and scale
        // instead of rounding through a double.
        parcel.writeSerializable(valor)
        parcel.writeString(agenciaContraparte)
        parcel.writeString(nome)
        parcel.writeString(contaContraparte)
        parcel.writeString(cpfCnpjContraparte)
        parcel.writeString(descricao)
        parcel.writeSerializable(dataMovimento)
        parcel.writeDouble(saldoAtualizado)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatementEntriesItem> = Creator()
    }

    // Rebuilds items from parcels written by writeToParcel above.
    class Creator : Parcelable.Creator<StatementEntriesItem> {
        override fun createFromParcel(parcel: Parcel): StatementEntriesItem {
            // Arguments are read in constructor order, which matches the write order. Each !!
            // throws NullPointerException if a null string was stored at that slot. Each as Date
            // or as BigDecimal cast throws if the stored value is null or of another type.
            return StatementEntriesItem(
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readSerializable() as Date,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework fills when
         * it unparcels typed arrays.
         */
        override fun newArray(size: Int): Array<StatementEntriesItem?> {
            return arrayOfNulls(size)
        }
    }
}
