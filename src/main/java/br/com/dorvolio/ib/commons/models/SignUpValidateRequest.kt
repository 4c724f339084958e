package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

// Data class que representa a requisição de validação de cadastro
data class SignUpValidateRequest(
    @SerializedName("cpfCnpj") val cpfCnpj: String, // Armazena o CPF ou CNPJ
    @SerializedName("dataNascimento") val dataNascimento: String, // Armazena a data de nascimento
    @SerializedName("cep") val cep: String // Armazena o código postal (CEP)
)
