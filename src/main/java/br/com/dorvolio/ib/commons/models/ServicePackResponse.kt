package br.com.dorvolio.ib.commons.models

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

// Classe que representa um pacote de serviço na resposta da API
data class ServicePackResponse(
    @SerializedName("idPacote") // Mapeia o campo "idPacote" da API para "id"
    val id: Int, // Identificador do pacote

    @SerializedName("nomePacote") // Mapeia o campo "nomePacote" da API para "packName"
    val packName: String, // Nome do pacote

    @SerializedName("valorMensalPacote") // Mapeia o campo "valorMensalPacote" da API para "value"
    val value: BigDecimal, // Valor mensal do pacote

    @SerializedName("extrato") // Mapeia o campo "extrato" da API para "statement"
    val statement: String? = null,

    @SerializedName("manutencaoContaPagamento") // Mapeia o campo "manutencaoContaPagamento" da API para "maintenanceAccountPayment"
    val maintenanceAccountPayment: String? = null,

    @SerializedName("transferenciaExterna") // Mapeia o campo "transferenciaExterna" da API para "externalTransfer"
    val externalTransfer: String? = null,

    @SerializedName("transferenciaInterna") // Mapeia o campo "transferenciaInterna" da API para "internalTransfer"
    val internalTransfer: String? = null,

    @SerializedName("emissaoBoleto") // Mapeia o campo "emissaoBoleto" da API para "billetEmission"
    val billetEmission: String? = null,

    @SerializedName("comunicacaoDigitalAvisoCelular") // Mapeia o campo "comunicacaoDigitalAvisoCelular" da API para "digitalCommunication"
    val digitalCommunication: String? = null,

    @SerializedName("email") // Mapeia o campo "email" da API para "email"
    val email: String? = null
)
