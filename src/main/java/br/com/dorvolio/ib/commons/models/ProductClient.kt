/*
 * Gson-mapped record that pairs a ProductEnum value with a date string and an integer id.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ProductClient(
    @SerializedName("idProduto") val idProduct: ProductEnum,
    @SerializedName("dataCadastro") val date: String,
    @SerializedName("idCanalDigital") val idDigital: Int
){
}
