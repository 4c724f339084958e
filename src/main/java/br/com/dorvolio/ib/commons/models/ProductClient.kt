package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * date stays a String; this class does no date parsing or format check.
 */
data class ProductClient(
    @b_2("idProduto") val idProduct: ProductEnum,
    @b_2("dataCadastro") val date: String,
    @b_2("idCanalDigital") val idDigital: Int
){
}
